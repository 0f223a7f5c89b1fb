/*
 * Shows a horizontal list of categories and a two-column grid of trending items, and opens a
 * detail screen when either is tapped. onCreate sets up both lists and creates the root and media
 * folders. It then starts two independent loads: an AndroidNetworking GET that builds a
 * CategoryAdapter, and a LoadTrendingTask that fills CategoryData and recomputes the static newIds
 * before building a TrendingAdapter. A category click sets AppUtils.categoryDir plus the static
 * categoryUrl and selectedCategoryName, then starts magically_Activity_Category_wise. A trending
 * click copies the item into the BodyEditorApp singleton and starts
 * magically_Activity_show_preview. Both adapters, clearNew and the loader task read or replace the
 * static newIds.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.extra.get_native_code;
import bodyshape.editor.AdLoader;
import bodyshape.editor.AdPromptHelper;
import bodyshape.editor.AdsRepository;
import bodyshape.editor.AppUtils;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.CategoryData;
import bodyshape.editor.CategoryItem;
import bodyshape.editor.CategoryListResponse;
import bodyshape.editor.CategoryResponse;
import bodyshape.editor.GridSpacingDecoration;
import com.bumptech.glide.Glide;
import bodyshape.editor.JsonFetcher;
import bodyshape.editor.TrendingItem;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class magically_Activity_display_categories extends BaseActivity {

    /**
     * Assigned to this in onCreate before either load starts, because the adapters and the loader
     * use it for Glide, inflating views and starting activities.
     */
    public Activity activity;

    public RecyclerView rvCategory, rvTrending;

    public TrendingAdapter trendingAdapter;

    public ImageView btnBack;

    /**
     * Filled in onCreate from AppUtils.mediaDir, and that folder is created if it is missing.
     */
    public static String mediaFolderPath;
    /**
     * Uses a 12-hour clock with an AM/PM marker in the US locale. It formats and parses the stored
     * start date and also parses every item's date, so item dates must follow this pattern to be
     * compared.
     */
    public static SimpleDateFormat dateFormat =
            new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);
    /**
     * Ids currently shown with the "new" badge. Shared by both adapters and the loader task, and
     * replaced wholesale by loading and by setNewIds.
     */
    public static ArrayList<Integer> newIds = new ArrayList<>();

    /**
     * Starts at 1 so the first preview launch in the process shows an interstitial. Being static,
     * it keeps counting across instances of this screen.
     */
    public static int adCounter = 1;

    /**
     * Set for the last clicked category just before magically_Activity_Category_wise starts.
     */
    public static String categoryUrl, selectedCategoryName, trendingUrl = get_native_code.GetTrendingUrl();

    /**
     * Overwritten by every CategoryAdapter bind, so it holds the most recently bound row rather
     * than a clicked one.
     */
    public int selectedCategoryPosition;
    /**
     * Six row backgrounds that CategoryAdapter cycles through, using categoryColorIndex values 0
     * to 5.
     */
    public static int[] DRAWABLES = new int[]{R.drawable.gr1, R.drawable.gr2,
            R.drawable.gr3, R.drawable.gr4, R.drawable.gr5, R.drawable.gr6};
    /**
     * categoryColorIndex starts at -1, so the first category bound gets index 0.
     * lastCategoryPosition records the last category clicked.
     */
    public int lastCategoryPosition = 0, categoryColorIndex = -1;

    public magically_Activity_display_categories() {
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved before the check. Any
     * IOException counts as outside, which makes the caller abort.
     */
    private static boolean isWithinDir(File base, File child) {
        try {
            String basePath = base.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            // Appending the separator stops a sibling such as "/x/.tempZIP2" from matching the
            // base "/x/.tempZIP". An equal path is accepted.
            return childPath.equals(basePath) || childPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Binds TrendingItem rows and shows a "new" badge when the item's id is in newIds. A click
     * stores the item in the app singleton and opens the preview.
     */
    public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<TrendingItem> items;
        public BodyEditorApp app;
        public String downloadPath;
        /**
         * colorIndex starts at -1, so the first bound cell uses bottom image 0.
         */
        public int lastClickedPosition, colorIndex = -1;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // onCreateViewHolder only ever creates TrendingViewHolder, so this check always passes
            // for this adapter.
            if (holder instanceof TrendingViewHolder) {

                final TrendingItem item = items.get(position);
                TrendingViewHolder trendingViewHolder = (TrendingViewHolder) holder;
                trendingViewHolder.txtName.setText(item.getName());

                Glide.with(activity).load(item.getThumbUrl())
                        .placeholder(R.drawable.twelve)
                        .into(trendingViewHolder.ivThumb);

                // The badge is set in both directions because a recycled holder may still show
                // VISIBLE from an earlier item.
                if (containsId(item.getId()))
                    trendingViewHolder.txtNew.setVisibility(View.VISIBLE);
                else trendingViewHolder.txtNew.setVisibility(View.GONE);

                // The index advances on each bind, not with position: -1 becomes 0, then 1, 2, 3,
                // then back to 0. A rebind or scroll can therefore give an item a different bottom
                // image.
                if (colorIndex >= 3)
                    colorIndex = 0;
                else
                    colorIndex = ++colorIndex;

                // The index reaches 3, so AppUtils.bottomDrawables must hold at least four
                // entries.
                Glide.with(activity).load(AppUtils.bottomDrawables[colorIndex]).into(trendingViewHolder.ivBtm);

                // Taken from AppUtils.categoryDir, which a category click sets. The directory is
                // created on bind if it does not exist.
                downloadPath = AppUtils.categoryDir.getAbsolutePath().toString();
                final File downloadFile = new File(downloadPath);
                if (!downloadFile.exists())
                    downloadFile.mkdirs();

                trendingViewHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.handleClick(magically_Activity_display_categories.this, v);

                        // All item fields are stored in the singleton before startActivity, so
                        // they are already set when the preview screen is launched.
                        lastClickedPosition = position;
                        clearNew(item.getId());
                        BodyEditorApp.downloadPath = downloadPath;
                        app.setCategory(AppUtils.selectedCategory);
                        app.setZipUrl(item.getZipUrl());
                        app.setVideoUrl(item.getVideoUrl());
                        // The boxed image count is unboxed here.
                        app.setImageCount(item.getImageCount().intValue());

                        // A missing duration is stored as 0 rather than passed on as null.
                        if (item.getDuration() == null)
                            app.setDuration(0);
                        else
                            app.setDuration(item.getDuration());

                        app.setPackId(item.getPackId());

                        app.setName(item.getName());

                        startActivity(new Intent(activity, magically_Activity_show_preview.class));

                        // Interstitial on every other preview launch
                        if (adCounter == 1) {
                            AdPromptHelper.showInterstitial(magically_Activity_display_categories.this);
                            // Resetting to 0 means the next click only increments back to 1, so
                            // clicks one, three, five and so on show the ad.
                            adCounter = 0;
                        } else
                            adCounter++;
                    }
                });
            }
        }

        /**
         * Keeps the given list reference as the rows and caches the BodyEditorApp instance for
         * click handling.
         */
        public TrendingAdapter(List<TrendingItem> list) {
            items = list;
            app = BodyEditorApp.getInstance();
        }


        /**
         * Linear scan of the static list. The Integer is unboxed for ==, so ids are compared by
         * value rather than by reference.
         */
        public boolean containsId(int uID) {
            boolean isNew = false;
            for (Integer id : newIds) {
                if (id == uID) {
                    isNew = true;
                    break;
                }
            }
            return isNew;
        }

        /**
         * Removes the first matching id and saves the current time, truncated to whole seconds by
         * the format round-trip, as the new start date. It then saves the remaining ids and
         * rebinds the rows. Ids that are not present leave everything unchanged.
         */
        public void clearNew(int uID) {
            try {
                for (int i = 0; i < newIds.size(); i++) {
                    if (newIds.get(i) == uID) {
                        newIds.remove(i);
                        // Formatting and reparsing drops the milliseconds, so the stored start
                        // date has the same precision as the item dates it is compared with.
                        String currentFormattedDate = dateFormat.format(Calendar.getInstance().getTime());
                        Date currentDate = dateFormat.parse(currentFormattedDate);
                        AdsRepository.saveStartDate(activity, currentDate);
                        AdsRepository.saveNewIds(activity, newIds);

                        setNewIds(newIds);
                        trendingAdapter.setNewIds(newIds);
                        break;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * The parameter shadows the static field, so the class name is needed to assign it. Every
         * row is rebound so each badge reflects the new list.
         */
        public void setNewIds(ArrayList<Integer> newIds) {
            magically_Activity_display_categories.newIds = newIds;
            notifyItemRangeChanged(0, items.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new TrendingViewHolder(layoutInflater.inflate(R.layout.item_magically_list,
                    viewGroup, false));
        }

        public class TrendingViewHolder extends RecyclerView.ViewHolder {

            public TextView txtName, txtNew;
            public ImageView ivThumb, ivBtm;

            public TrendingViewHolder(View view) {
                super(view);
                ivThumb = view.findViewById(R.id.imgThumb);
                ivBtm = view.findViewById(R.id.imgBtm);
                txtName = view.findViewById(R.id.txtName);
                txtNew = view.findViewById(R.id.txtNew);
            }
        }
    }

    /**
     * Without a network connection a toast is shown and no task starts. Otherwise the calling
     * thread's StrictMode policy is relaxed to permit all, and the fetch runs on the task's
     * background thread.
     */
    public void loadTrending(String url) {
        try {
            if (BodyEditorApp.isNetworkAvailable(activity)) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);

                try {
                    new LoadTrendingTask(this, url).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                Toast.makeText(activity, "Please check your internet " +
                        "connection !!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * The constructor shows the progress indicator as soon as the task is created. onPostExecute
     * dismisses it on both its paths, and doInBackground also dismisses it on a JSONException.
     */
    public class LoadTrendingTask extends AsyncTask {

        public String url;
        public final magically_Activity_display_categories owner;

        public LoadTrendingTask(final magically_Activity_display_categories activity,
                                final String url) {
            this.owner = activity;
            this.url = url;
            AppUtils.showProgress(owner);
        }

        @Override
        public Object doInBackground(final Object[] params) {
            try {
                JSONObject jsonObject = new JsonFetcher().fetch(url);

                // The five CategoryData lists are replaced with fresh empty ones before parsing.
                // This happens even when the fetch returned null.
                CategoryData.ids = new ArrayList<>();
                CategoryData.names = new ArrayList<>();
                CategoryData.thumbUrls = new ArrayList<>();
                CategoryData.videoUrls = new ArrayList<>();
                CategoryData.zipUrls = new ArrayList<>();

                CategoryData.ids.clear();
                CategoryData.names.clear();
                CategoryData.thumbUrls.clear();
                CategoryData.videoUrls.clear();
                CategoryData.zipUrls.clear();

                // On a null response, trendingItems is left as it was, so onPostExecute rebuilds
                // the adapter from whatever list it held before.
                if (jsonObject == null)
                    return null;
                // The result is discarded. The call acts as a check: a missing or non-array "data"
                // throws JSONException, which skips parsing and goes to the catch that dismisses
                // progress.
                jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                CategoryData.trendingItems = gson.fromJson(jsonObject.toString(),
                        CategoryResponse.class)
                        .getData();

                Date startDate, threeDaysLater, endDate = null;

                // Formatted and reparsed with a ParsePosition, which returns null on failure
                // rather than throwing.
                String startDateStr = dateFormat.format(AdsRepository.getStartDate(activity));
                ParsePosition position = new ParsePosition(0);
                startDate = dateFormat.parse(startDateStr, position);

                // Items dated within three days after the stored start date count as new
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                // Example: a start at 10:15:30 PM gives an end three calendar days later at
                // 10:15:30 PM, and both ends are inclusive.
                calendar.add(Calendar.DAY_OF_MONTH, 3);
                threeDaysLater = new Date(calendar.getTimeInMillis());
                try {
                    // If this parse fails, endDate stays null and later comparisons against it
                    // throw inside the per-item catch.
                    endDate = dateFormat.parse(dateFormat.format(threeDaysLater));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Clearing empties the list object held until now, so any other holder of that
                // same reference sees it empty before the reassignment below.
                newIds.clear();
                try {
                    // The stored ids replace the cleared list, so earlier ids stay flagged and
                    // items inside the window that it lacks are appended to it.
                    newIds = AdsRepository.getNewIds(activity);

                    for (int i = 0; i < CategoryData.trendingItems.size(); i++) {
                        TrendingItem item = CategoryData.trendingItems.get(i);
                        try {
                            // Items with an empty date are skipped. A null date throws
                            // NullPointerException, which the per-item catch absorbs so the loop
                            // goes on to the next item.
                            if (!item.getDate().equals("")) {
                                String dateStr = item.getDate();
                                Date date = null;
                                try {
                                    // An unparsable date leaves date null. The compareTo below
                                    // then throws NullPointerException, so that item is simply not
                                    // flagged.
                                    date = dateFormat.parse(dateStr);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // The id is boxed for contains, so it is matched by value, and the
                                // check keeps an id from being added twice.
                                if (date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0
                                        && !newIds.contains(item.getId())) {
                                    newIds.add(item.getId());
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.dismissProgress();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Object o) {
            try {
                // A new adapter is built on every load from the shared trendingItems list,
                // replacing any earlier one.
                trendingAdapter = new TrendingAdapter(CategoryData.trendingItems);
                rvTrending.setAdapter(trendingAdapter);

                AppUtils.dismissProgress();
            } catch (Exception e) {
                AppUtils.dismissProgress();
            }
        }
    }

    /**
     * Fetches the category list asynchronously through AndroidNetworking. A successful response is
     * parsed by Gson into CategoryItem rows for rvCategory. Network errors are only logged, so the
     * category list stays empty.
     */
    public void loadCategories() {
        String url = get_native_code.GetCategoryUrl();

        try {
            AndroidNetworking.get(url)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            // Any parse failure, including a null data list, is caught below, and
                            // no adapter is set.
                            List<CategoryItem> items = gson.fromJson(response.toString(), CategoryListResponse.class).getData();
                            Log.d("Category", String.valueOf(items.size()));
                            CategoryAdapter adapter = new CategoryAdapter(items);
                            rvCategory.setAdapter(adapter);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("AndroidNetworking", anError.getErrorDetail());
                    }
                });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds category names over rotating backgrounds with a per-position top image. A click
     * prepares a download folder and the category URL, then opens the category screen.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<CategoryItem> categoryList;

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof CategoryViewHolder) {
                // Records the row being bound, not the row the user picks.
                selectedCategoryPosition = position;
                // Cycles -1, 0, 1, 2, 3, 4, 5, then back to 0. Colours follow binding order, so a
                // rebound row can change background.
                categoryColorIndex = categoryColorIndex >= 5 ? 0 : categoryColorIndex + 1;
                CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
                viewHolder.txtCategory.setBackgroundResource(DRAWABLES[categoryColorIndex]);
                final CategoryItem item = categoryList.get(position);

                viewHolder.txtCategory.setText(item.getName());

                // Looks up a drawable by name at run time, so position 12 asks for "bgtop_012".
                // getIdentifier returns 0 when no such resource exists.
                int drawableResourceId = magically_Activity_display_categories.this.getResources().getIdentifier("bgtop_0" + position, "drawable", magically_Activity_display_categories.this.getPackageName());
                Glide.with(magically_Activity_display_categories.this).load(drawableResourceId).into(viewHolder.ivCategory);

                viewHolder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.handleClick(magically_Activity_display_categories.this, v);
                        lastCategoryPosition = position;
                        AppUtils.selectedCategory = item.getName();
                        // Builds MagiclyParticleVideo/.tempZIP under external storage. mkdir is
                        // followed by mkdirs so missing parent directories are also created.
                        File mainDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                        File folder = new File(mainDir, "MagiclyParticleVideo");
                        if (!folder.exists()) {
                            folder.mkdir();
                            folder.mkdirs();
                        }

                        File downloadDir = new File(folder, ".tempZIP");
                        if (!downloadDir.exists()) {
                            downloadDir.mkdir();
                            downloadDir.mkdirs();
                        }

                        String categoryName = item.getName();
                        // The category name comes from the server and becomes a path segment. A
                        // name that resolves outside downloadDir, such as "..", makes the click do
                        // nothing.
                        File categoryDir = new File(downloadDir, categoryName);
                        if (!isWithinDir(downloadDir, categoryDir))
                            return;
                        // The directory is only recorded here, not created. TrendingAdapter binds
                        // create it when they build the download path.
                        AppUtils.categoryDir = categoryDir;

                        selectedCategoryName = item.getName();
                        // The category id is appended directly to the base URL with no separator
                        // added.
                        categoryUrl = get_native_code.GetCatWiseUrl() + item.getId();
                        startActivity(new Intent(activity, magically_Activity_Category_wise.class));
                    }
                });
            }
        }

        public CategoryAdapter(List<CategoryItem> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new CategoryAdapter.CategoryViewHolder(layoutInflater.inflate(R.layout.item_magically_cateogry_main,
                    parent, false));
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivCategory;
            public LinearLayout main;
            public TextView txtCategory;

            public CategoryViewHolder(View view) {
                super(view);
                ivCategory = view.findViewById(R.id.imgCategory);
                main = view.findViewById(R.id.main);
                txtCategory = view.findViewById(R.id.txtCategory);
            }
        }
    }

    /**
     * Order matters here: requestWindowFeature must run before setContentView, and activity must
     * be assigned before either load uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_magically_main);

        activity = this;

        AdLoader.loadBanner(this, findViewById(R.id.llAdview));

        btnBack = findViewById(R.id.imgBack);
        this.activity.getResources().obtainTypedArray(R.array.colorcatbg).recycle();

        rvCategory = findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setHasFixedSize(true);
        rvCategory.addItemDecoration(new GridSpacingDecoration(5));
        // An UnsatisfiedLinkError escaping loadCategories is caught so that the trending list and
        // folders are still set up.
        try {
            loadCategories();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        rvTrending = findViewById(R.id.rvTrending);
        // Two columns, with spacing taken from the item_margin_list dimension.
        rvTrending.setLayoutManager(new GridLayoutManager(activity, 2));
        rvTrending.setHasFixedSize(true);
        rvTrending.addItemDecoration(new GridSpacingDecoration((int) getResources()
                .getDimension(R.dimen.item_margin_list)));


        // The root and media folders are created before the trending load starts.
        File folder = new File(AppUtils.rootDir.getAbsolutePath().toString());
        if (!folder.exists())
            folder.mkdirs();

        mediaFolderPath = AppUtils.mediaDir.getAbsolutePath().toString();
        folder = new File(mediaFolderPath);
        if (!folder.exists())
            folder.mkdirs();
        // Uses the static trendingUrl, which is resolved once when the class is initialised.
        loadTrending(trendingUrl);

        // Back only finishes this screen. Any loads still in progress are not cancelled here.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.handleClick(magically_Activity_display_categories.this, v);
                finish();
            }
        });
    }
}
