/*
 * Shows one category's templates in a two-column grid, fetched as JSON from the URL the category
 * screen stored, and tracks which cards count as new. onCreate builds the views and storage
 * folders, then loadCategoriesIfConnected checks the network and calls fetchCategories. The fetch
 * callback parses the response with Gson into the shared CategoryData.categoryItems, merges
 * recently dated ids into the static newIds list and installs a fresh CategoryAdapter. The adapter
 * reads newIds to show each card's new label. Tapping a card removes its id, saves the list with
 * today's date, copies the item's fields into the application object and opens the preview screen.
 */
package bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.BodyEditorApp;
import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.GridSpacingDecoration;
import bodyshape.editor.AppUtils;
import bodyshape.editor.AdsRepository;
import com.bumptech.glide.Glide;
import bodyshape.editor.CategoryTemplate;
import bodyshape.editor.CategoryResponse;
import bodyshape.editor.CategoryData;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class magically_Activity_Category_wise extends Activity {

    /**
     * Static and shared by the fetch callback and the adapter; holds the ids whose cards show the
     * new label, and is replaced by the stored list on every successful fetch.
     */
    static public ArrayList<Integer> newIds = new ArrayList<>();
    /**
     * Set in onCreate to the absolute path of AppUtils.storageDir after that folder is created.
     */
    public static String storagePath;
    public CategoryAdapter adapter;
    public ImageView backButton;
    public TextView titleText;
    public RecyclerView recyclerView;

    /**
     * The request runs asynchronously, so this returns while the progress indicator is still
     * shown; onResponse and onError arrive later and do the hiding.
     */
    public void fetchCategories(final String url) {
        try {
            AppUtils.showProgress(magically_Activity_Category_wise.this);
            AndroidNetworking.get(url)
                    .setTag("test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Fresh empty lists replace the shared ones, so data from an
                                // earlier fetch does not linger.
                                CategoryData.nameList = new ArrayList<>();
                                CategoryData.thumbList = new ArrayList<>();
                                CategoryData.urlList = new ArrayList<>();
                                CategoryData.idList = new ArrayList<>();
                                CategoryData.dateList = new ArrayList<>();
                                CategoryData.nameList.clear();
                                CategoryData.thumbList.clear();
                                CategoryData.urlList.clear();
                                CategoryData.idList.clear();
                                CategoryData.dateList.clear();
                                if (response != null) {
                                    CategoryResponse categoryResponse = new Gson().fromJson(response.toString(), CategoryResponse.class);
                                    // The old list is emptied before being replaced, which also
                                    // empties the list held by any adapter built from it; the
                                    // adapter is swapped further down.
                                    CategoryData.categoryItems.clear();
                                    CategoryData.categoryItems = new ArrayList<>();
                                    CategoryData.categoryItems.addAll(categoryResponse.getItems());

                                    // Formatting the saved date and parsing it back drops any time
                                    // detail finer than dateFormat's fields. The ParsePosition
                                    // form returns null instead of throwing; a null here makes
                                    // setTime throw, and the outer catch then hides the progress
                                    // indicator without setting an adapter.
                                    String startDateStr = magically_Activity_display_categories.dateFormat.format(AdsRepository.getSavedDate(magically_Activity_Category_wise.this));

                                    ParsePosition pos = new ParsePosition(0);
                                    Date startDate = magically_Activity_display_categories.dateFormat.parse(startDateStr, pos);
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(startDate);
                                    cal.add(Calendar.DAY_OF_MONTH, 3);
                                    Date threeDaysLater = new Date(cal.getTimeInMillis());
                                    Date endDate = null;

                                    try {
                                        // The end bound is three days after the start,
                                        // round-tripped through dateFormat for the same precision
                                        // as the start and the item dates. If parsing throws,
                                        // endDate stays null, the first dated item's comparison
                                        // throws, and the outer catch handles it.
                                        endDate = magically_Activity_display_categories.dateFormat.parse(magically_Activity_display_categories.dateFormat.format(threeDaysLater));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    newIds.clear();
                                    // The stored ids replace the current list, and the ids of
                                    // items in the window that it lacks are appended to it.
                                    newIds = AdsRepository.getNewIds(magically_Activity_Category_wise.this);
                                    // Items dated within three days after the saved date are marked as new
                                    for (int i = 0; i < CategoryData.categoryItems.size(); i++) {
                                        CategoryTemplate item = CategoryData.categoryItems.get(i);
                                        // Items with an empty date string are never marked as new.
                                        if (!item.getDate().equals("")) {
                                            String dateStr = item.getDate();
                                            Date date = null;
                                            try {
                                                date = magically_Activity_display_categories.dateFormat.parse(dateStr);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            // Both bounds are inclusive and compared at the
                                            // precision of dateFormat. For example, a saved date
                                            // of the 10th marks items dated the 10th through the
                                            // 13th as new. A date that does not parse is not new.
                                            if (date != null && (date.compareTo(startDate) >= 0) && (date.compareTo(endDate) <= 0)
                                                    && !newIds.contains(item.getId())) {
                                                newIds.add(item.getId());
                                            }
                                        }
                                    }

                                    Log.e("AndroidNetworking", "" + CategoryData.categoryItems.size());
                                    try {
                                        // The old adapter is detached before the new one is
                                        // attached; the new adapter wraps the freshly filled
                                        // categoryItems.
                                        recyclerView.setAdapter(null);
                                        adapter = new CategoryAdapter(CategoryData.categoryItems);
                                        recyclerView.setAdapter(adapter);
                                        AppUtils.hideProgress();
                                    } catch (Exception e) {
                                        AppUtils.hideProgress();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.hideProgress();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e("AndroidNetworking", anError.getErrorDetail());
                            AppUtils.hideProgress();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.hideProgress();

        }
    }

    /**
     * When offline, only a toast is shown and no request is made; any exception is swallowed.
     */
    public void loadCategoriesIfConnected(String url) {
        try {
            if (BodyEditorApp.isNetworkAvailable(getApplicationContext())) {
                // Lifts all StrictMode thread checks for the current thread before starting the
                // request.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                fetchCategories(url);
            } else {
                Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the screen directly, the same as the on-screen back button.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.viewpager_magically_activity);
        backButton = findViewById(R.id.imgBack);
        recyclerView = findViewById(R.id.rvCatWise);
        // Two columns per row; with the item animator removed, the full-range change notifications
        // from setNewIds refresh labels without animation.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.item_margin_list)));
        titleText = findViewById(R.id.txtCatNamePager);
        // The title comes from a static field that the category screen sets before opening this
        // one.
        titleText.setText(magically_Activity_display_categories.selectedCategoryName);

        // Both folders are created up front if absent; the result of mkdirs is not checked.
        File rootDir = new File(AppUtils.rootDir.getAbsolutePath());
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        storagePath = AppUtils.storageDir.getAbsolutePath();
        File storageDir = new File(storagePath);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        loadCategoriesIfConnected(magically_Activity_display_categories.categoryUrl);

        backButton.setOnClickListener(v -> {
            AppUtils.clickEffect(magically_Activity_Category_wise.this, v);
            finish();
        });
    }

    /**
     * Binds each CategoryTemplate to a card, using the list reference it is given and the static
     * newIds for labels.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<CategoryTemplate> items;
        public BodyEditorApp app;
        public int selectedPosition;
        public String downloadPath;
        /**
         * Starts at -1 so the first bind uses index 0.
         */
        public int bottomImageIndex = -1;

        public CategoryAdapter(List<CategoryTemplate> items) {
            this.items = items;
            app = BodyEditorApp.getInstance();
        }

        /**
         * Linear scan of the static list, unboxing each Integer; an empty list gives false.
         */
        public boolean containsId(int id) {

            for (Integer newId : magically_Activity_Category_wise.newIds) {
                if (newId == id) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Removes only the first match and then stops. For example, with newIds [4, 9], tapping id
         * 9 leaves [4], stores today's date at dateFormat precision, saves [4] and refreshes the
         * labels. When the id is absent, nothing is saved.
         */
        public void clearNew(int id) {
            try {
                for (int i = 0; i < magically_Activity_Category_wise.newIds.size(); i++) {
                    if (magically_Activity_Category_wise.newIds.get(i) == id) {
                        magically_Activity_Category_wise.newIds.remove(i);
                        AdsRepository.saveDate(magically_Activity_Category_wise.this, magically_Activity_display_categories.dateFormat.parse(magically_Activity_display_categories.dateFormat.format(Calendar.getInstance().getTime())));
                        AdsRepository.saveNewIds(magically_Activity_Category_wise.this, magically_Activity_Category_wise.newIds);
                        setNewIds(magically_Activity_Category_wise.newIds);
                        // Also refreshes whichever adapter the activity currently holds.
                        magically_Activity_Category_wise.this.adapter.setNewIds(magically_Activity_Category_wise.newIds);
                        break;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Replaces the static list and rebinds every row, so each new label matches the list.
         */
        public void setNewIds(ArrayList<Integer> newIds) {
            magically_Activity_Category_wise.newIds = newIds;
            notifyItemRangeChanged(0, items.size());
        }

        @Override
        public long getItemId(int position) {
            // Ids are the row positions.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CategoryViewHolder) {
                CategoryTemplate item = items.get(position);
                CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

                categoryHolder.nameView.setText(item.getName());
                if (containsId(item.getId())) {
                    categoryHolder.newLabelView.setVisibility(View.VISIBLE);
                } else {
                    categoryHolder.newLabelView.setVisibility(View.GONE);
                }
                Glide.with(magically_Activity_Category_wise.this).load(item.getThumbUrl()).placeholder(R.drawable.twelve).into(categoryHolder.thumbView);

                // The index cycles 0, 1, ..., 6, 0 on each bind call, so the bottom image follows
                // bind order rather than the row's position and can change when a row is rebound.
                // AppUtils.bottomImages needs at least seven entries.
                if (bottomImageIndex >= 6) {
                    bottomImageIndex = 0;
                } else {
                    bottomImageIndex++;
                }

                Glide.with(magically_Activity_Category_wise.this).load(AppUtils.bottomImages[bottomImageIndex]).into(categoryHolder.bottomView);

                // The template folder is ensured on every bind, and its path is handed to
                // BodyEditorApp.downloadPath when a card is tapped.
                downloadPath = AppUtils.templateDir.getAbsolutePath();
                File downloadDir = new File(downloadPath);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                // The listener captures this bind's position and item.
                categoryHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.clickEffect(magically_Activity_Category_wise.this, v);
                        selectedPosition = position;
                        // The new label and its saved state are cleared before leaving the screen.
                        clearNew(item.getId());
                        BodyEditorApp.downloadPath = downloadPath;
                        // The application object is filled with the tapped item's details before
                        // the preview activity starts. A null image count or category id would
                        // throw NullPointerException when unboxed.
                        app.setFolderName(AppUtils.selectedCategory);
                        app.setImageCount(item.getImageCount().intValue());
                        app.setZipUrl(item.getZipUrl());
                        app.setFileUrl(item.getFileUrl());
                        app.setCategoryId(item.getCategoryId().intValue());
                        app.setVideoUrl(item.getVideoUrl());
                        app.setAudioUrl(item.getAudioUrl());
                        app.setItemName(item.getName());

                        startActivity(new Intent(magically_Activity_Category_wise.this, magically_Activity_show_preview.class));
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout parameters but not attached, as RecyclerView
            // requires.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_magically_list, parent, false);
            return new CategoryViewHolder(view);
        }

        /**
         * Holds the thumbnail, bottom image, name and new-label views found by id in the item
         * layout.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbView, bottomView;
            public TextView nameView, newLabelView;

            public CategoryViewHolder(View view) {
                super(view);
                thumbView = view.findViewById(R.id.imgThumb);
                bottomView = view.findViewById(R.id.imgBtm);
                nameView = view.findViewById(R.id.txtName);
                newLabelView = view.findViewById(R.id.txtNew);
            }
        }
    }
}
