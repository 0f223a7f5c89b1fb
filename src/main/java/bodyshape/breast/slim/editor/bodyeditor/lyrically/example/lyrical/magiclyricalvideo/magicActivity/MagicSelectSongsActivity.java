/*
 * Shows a song picker screen: a horizontal row of languages above a tabbed pager of song
 * categories, both filled from JSON fetched with AndroidNetworking. onCreate binds the views,
 * shows a non-cancelable loading dialog and calls loadLanguages, then loadCategories, whose
 * response builds one SongListFragment per category through setupViewPager and TabPagerAdapter.
 * The search view filters only the fragment on the page last recorded in currentPage by the
 * page-change listener. Public static fields hold state outside the instance: categories is read
 * by page index from callbacks, and setting reloadOnResume to true makes the next onResume refetch
 * categories and rebuild the pager.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.ActivityTransitionHelper;
import bodyshape.editor.AdLoader;
import bodyshape.editor.ApiConfig;
import bodyshape.editor.AppUtils;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.DelayedItemClickRunnable;
import bodyshape.editor.LanguageSettingsActivity;
import bodyshape.editor.LoadingDialogFragment;
import bodyshape.editor.SongListFragment;
import bodyshape.editor.TabCategory;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagicSelectSongsActivity extends BaseActivity implements SearchView.OnCloseListener {
    /**
     * Set to this instance in onCreate and cleared in onDestroy only while it still points at that
     * same instance, so a newer instance's reference survives an older instance being destroyed.
     */
    public static Activity currentActivity;
    /**
     * One-shot flag: onResume sets it back to false before reloading, so setting it once triggers
     * exactly one reload.
     */
    public static Boolean reloadOnResume = false;
    /**
     * Static list whose order must match the pager's pages, because onPageSelected and the
     * first-page setup read it with the page position as index; each load replaces it with a new
     * list.
     */
    public static ArrayList<TabCategory> categories = new ArrayList();
    /**
     * Six backgrounds, so colorIndex must stay in the range 0 to 5; LanguageAdapter wraps it back
     * to 0 after 5.
     */
    public static int[] gradientBackgrounds = {
            R.drawable.gr1, R.drawable.gr2, R.drawable.gr3, R.drawable.gr4, R.drawable.gr5, R.drawable.gr6
    };
    public TextView categoryTitle;
    public ViewPager viewPager;
    public TabPagerAdapter adapter;
    public TextView title;
    public ImageView languageButton;
    public ImageView searchButton;
    public ImageView backButton;
    public SearchView searchView;
    public TabLayout tabLayout;
    /**
     * Written by onPageSelected and read by the query submit handler, which filters
     * songFragments.get(currentPage) only when that index is within the list's size; it stays 0
     * until a page is selected.
     */
    public int currentPage = 0;
    /**
     * Rebuilt by setupViewPager in category order, so index i holds the fragment created for
     * categories.get(i).
     */
    public ArrayList<SongListFragment> songFragments = new ArrayList();
    public ArrayList<LanguageItem> languages = new ArrayList();
    public RecyclerView categoryRecycler;
    public RecyclerView languageRecycler;
    public LinearLayoutManager languageLayoutManager;
    public LanguageAdapter languageAdapter;
    /**
     * Created non-cancelable and shown in onCreate; loadLanguages dismisses it on each path that
     * ends its request flow.
     */
    public LoadingDialogFragment loadingDialog;
    public int lastPosition;
    /**
     * Starts at -1 so the first bound row increments it to 0. It is shared by all rows and
     * advances once per bind rather than per position, so a row rebound after scrolling can get a
     * different gradient.
     */
    public int colorIndex = -1;

    /**
     * Restores the normal header; returning true tells SearchView the close was handled, so its
     * own default close behaviour is skipped.
     */
    @Override
    public boolean onClose() {
        try {
            this.toggleSearchView(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Fetches the category list asynchronously and, on success, rebuilds the pager and tabs; the
     * page-change listener below is attached at once, before the response arrives.
     */
    public void loadCategories() {
        // The URL is the shared base, the fixed category path, then a slash and the shared suffix.
        String url = ApiConfig.baseUrl + "/Get_Category_Magical.php/" + ApiConfig.urlSuffix;
        this.viewPager = null;
        this.tabLayout = null;
        this.viewPager = findViewById(R.id.viewPager);
        this.tabLayout = findViewById(R.id.tabs);
        // The static list is emptied and replaced before the request, so page callbacks during the
        // wait see no categories; their index errors are caught in onPageSelected.
        categories.clear();
        categories = new ArrayList();

        try {
            // The request runs in the background and its callbacks arrive after loadCategories has
            // returned, so nothing after this call can rely on categories being filled.
            AndroidNetworking.get(url).setTag("test").setPriority(Priority.LOW).build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError anError) {
                    Log.e("AndroidNetworking", anError.getErrorDetail());

                    try {
                        // A failed request is not retried: the user is told the songs could not
                        // load, or, when the network check fails, to check the connection.
                        if (MagicSelectSongsActivity.this.isNetworkAvailable(MagicSelectSongsActivity.this.getApplicationContext())) {
                            Toast.makeText(MagicSelectSongsActivity.this.getApplicationContext(), "Songs could not load, please try again", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MagicSelectSongsActivity.this.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A response without a "data" key leaves categories empty, the pager
                        // unchanged and shows no message.
                        if (response.has("data")) {
                            JSONArray jsonArray = null;

                            try {
                                jsonArray = response.getJSONArray("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Emptied again here so the list holds only the entries of this
                            // response.
                            MagicSelectSongsActivity.categories.clear();
                            MagicSelectSongsActivity.categories = new ArrayList();

                            int position;
                            for (position = 0; position < jsonArray.length(); ++position) {
                                // Every entry must carry id, name, icon and color_code. A missing
                                // key throws JSONException, which is caught below with a message.
                                // That leaves categories filled only up to the bad entry and the
                                // pager not set up.
                                MagicSelectSongsActivity.categories.add(new TabCategory(jsonArray.getJSONObject(position).getInt("id"), jsonArray.getJSONObject(position).getString("name"), jsonArray.getJSONObject(position).getString("icon"), jsonArray.getJSONObject(position).getString("color_code")));
                            }

                            // The adapter must be set before setupWithViewPager, because TabLayout
                            // creates its tabs from the adapter's page count and titles.
                            MagicSelectSongsActivity.this.setupViewPager(MagicSelectSongsActivity.this.viewPager);
                            MagicSelectSongsActivity.this.tabLayout.setupWithViewPager(MagicSelectSongsActivity.this.viewPager);

                            // Child 0 of the TabLayout is the strip holding one view per tab; each
                            // tab gets 15 px left and right and 20 px top and bottom margins, in
                            // pixels since setMargins takes raw pixel values.
                            for(position = 0; position < MagicSelectSongsActivity.this.tabLayout.getTabCount(); ++position) {
                                View tab = ((ViewGroup)MagicSelectSongsActivity.this.tabLayout.getChildAt(0)).getChildAt(position);
                                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)tab.getLayoutParams();
                                p.setMargins(15, 20, 15, 20);
                                tab.requestLayout();
                            }

                            // Labels the header and colours the indicator for the first category
                            // directly, so they match page 0 as soon as the pager is built.
                            if (MagicSelectSongsActivity.categories.size() != 0) {
                                MagicSelectSongsActivity.this.categoryTitle.setText(MagicSelectSongsActivity.categories.get(0).getName());
                                // The indicator colour is set only on API 23 and above;
                                // Color.parseColor throws IllegalArgumentException on a malformed
                                // color_code, which is caught so the default indicator colour
                                // remains.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    try {
                                        MagicSelectSongsActivity.this.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(MagicSelectSongsActivity.categories.get(0).getColorCode()));
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // An empty "data" array gives no pages, and the header shows this
                                // placeholder instead of a category name.
                                MagicSelectSongsActivity.this.categoryTitle.setText("Empty UpdateModel !");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while parsing or building the tabs lands here and shows the
                        // same message as a failed request.
                        Toast.makeText(MagicSelectSongsActivity.this.getApplicationContext(), "Songs could not load, please try again", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Recorded first, so search targets the newly selected page even if the colour
                    // or title update below throws.
                    MagicSelectSongsActivity.this.currentPage = position;
                    if (Build.VERSION.SDK_INT >= 23) {
                        try {
                            // Each page gets its own category's colour; the inner catch covers
                            // both a bad colour string and a position past the end of categories.
                            MagicSelectSongsActivity.this.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(MagicSelectSongsActivity.categories.get(position).getColorCode()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Page position maps to categories.get(position) because setupViewPager adds one
                    // page per category in order.
                    MagicSelectSongsActivity.this.categoryTitle.setText(MagicSelectSongsActivity.categories.get(position).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Shows the loading dialog, checks connectivity and fetches the language list, then builds a
     * new LanguageAdapter from it. The dialog is dismissed when the network check fails, when the
     * request fails and after a response, parsed or not.
     */
    public void loadLanguages() {
        // A fresh list each call; the adapter built in onResponse wraps this same list.
        this.languages = new ArrayList<LanguageItem>();
        // show() commits its transaction later, so pending transactions are run first to make
        // isAdded() true for a dialog just shown in onCreate; the dialog is then not shown a
        // second time.
        this.getFragmentManager().executePendingTransactions();
        if (this.loadingDialog != null && !this.loadingDialog.isAdded()) {
            this.loadingDialog.show(this.getFragmentManager(), "");
        }

        StringBuilder builder = new StringBuilder();
        builder.append(ApiConfig.baseUrl).append("/Get_Main_Category.php");
        try {
            // No request is made without connectivity; the user gets a message and the dialog is
            // dismissed before returning.
            if (!this.isNetworkAvailable(this)) {
                Toast.makeText(this, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                if (this.loadingDialog != null && this.loadingDialog.isAdded()) {
                    try {
                        this.loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            AndroidNetworking.get(builder.toString()).setTag("test").setPriority(Priority.LOW).build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError anError) {
                    Log.e("AndroidNetworking", anError.getErrorDetail());

                    try {
                        if (MagicSelectSongsActivity.this.loadingDialog != null && MagicSelectSongsActivity.this.loadingDialog.isAdded()) {
                            try {
                                MagicSelectSongsActivity.this.loadingDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // A message is shown only when the network check fails; other request
                        // errors just dismiss the dialog.
                        if (!MagicSelectSongsActivity.this.isNetworkAvailable(MagicSelectSongsActivity.this.getApplicationContext())) {
                            Toast.makeText(MagicSelectSongsActivity.this.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray jsonArray = response.getJSONArray("data");

                        for(int i = 0; i < jsonArray.length(); ++i) {
                            // Each entry must carry id and name; a missing key throws
                            // JSONException, which stops the loop and skips setting the adapter,
                            // so the row keeps whatever it showed before.
                            MagicSelectSongsActivity.this.languages.add(new MagicSelectSongsActivity.LanguageItem(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i).getString("name")));
                        }

                        MagicSelectSongsActivity.this.languageAdapter = new MagicSelectSongsActivity.LanguageAdapter(MagicSelectSongsActivity.this.languages);
                        MagicSelectSongsActivity.this.languageRecycler.setAdapter(MagicSelectSongsActivity.this.languageAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This dismissal sits outside the parsing try, so it runs whether parsing
                    // succeeded or failed.
                    if (MagicSelectSongsActivity.this.loadingDialog != null && MagicSelectSongsActivity.this.loadingDialog.isAdded()) {
                        try {
                            MagicSelectSongsActivity.this.loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true at once when the active network is connected or connecting, so a network still
     * being set up counts as available.
     */
    public Boolean isNetworkAvailable(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInformation = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInformation != null && activeNetworkInformation.isConnectedOrConnecting() || activeNetworkInformation != null && activeNetworkInformation.isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable()) {
            return true;
        } else {
            // With no active network, every network whose type name is WIFI or MOBILE, ignoring
            // case, is scanned, and the first one that is both connected and available makes the
            // result true; otherwise the result is false.
            if (activeNetworkInformation == null || !activeNetworkInformation.isConnected()) {
                if (connectivityManager != null) {
                    NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
                    int count = networks.length;

                    for(int index = 0; index < count; ++index) {
                        NetworkInfo ni = networks[index];
                        // Each scanned network's type name is printed to standard output.
                        System.out.println("get network type :::" + ni.getTypeName());
                        if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE")) && ni.isConnected() && ni.isAvailable()) {
                            connected = true;
                            break;
                        }
                    }
                }

                return connected;
            } else {
                try {
                    URL url = new URL("http://www.google.com");
                    HttpURLConnection urlc = (HttpURLConnection)url.openConnection();
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        connected = true;
                    }

                    return connected;
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                return false;
            }
        }
    }

    /**
     * Swaps the header between two states: true hides the title, search and back buttons and opens
     * the search view, false does the reverse. A null argument fails unboxing in the if, and the
     * outer catch swallows it, leaving the header as it was.
     */
    public void toggleSearchView(Boolean show) {
        try {
            if (show) {
                try {
                    this.title.setVisibility(View.GONE);
                    this.searchButton.setVisibility(View.GONE);
                    this.backButton.setVisibility(View.GONE);
                    this.searchView.setVisibility(View.VISIBLE);
                    // Expanding the action view opens the search field for typing.
                    this.searchView.onActionViewExpanded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The search view is hidden before the header views are shown again, so the
                    // two states never appear together.
                    this.searchView.setVisibility(View.GONE);
                    this.searchView.onActionViewCollapsed();
                    this.title.setVisibility(View.VISIBLE);
                    this.searchButton.setVisibility(View.VISIBLE);
                    this.backButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates one SongListFragment per category, passing the category's index, and registers it
     * with the category name as its tab title; songFragments gets the same fragments in the same
     * order, so a pager position also indexes songFragments. The whole adapter is replaced on each
     * call.
     */
    public void setupViewPager(ViewPager viewPager) {
        try {
            this.songFragments = new ArrayList();
            this.adapter = new TabPagerAdapter(this.getSupportFragmentManager());

            for(int i = 0; i < categories.size(); ++i) {
                try {
                    SongListFragment songListFragment = new SongListFragment(i);
                    this.songFragments.add(songListFragment);
                    this.adapter.addFragment(songListFragment, categories.get(i).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Setting a new adapter replaces all pages at once.
            viewPager.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open search; only when the search view is not visible does it leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (this.searchView != null && this.searchView.getVisibility() == View.VISIBLE) {
            try {
                this.toggleSearchView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lyrical_activity_selectsongs);
        // FLAG_FULLSCREEN hides the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Published before any view setup so other code can reach this instance while it loads.
        currentActivity = this;
        this.getResources().obtainTypedArray(R.array.colorcatbg).recycle();
        LinearLayout llAdview = this.findViewById(R.id.llAdview);
        AdLoader.loadBanner(this, llAdview);
        this.title = this.findViewById(R.id.title);
        this.languageButton =  this.findViewById(R.id.iv_language);
        this.searchButton = this.findViewById(R.id.iv_search);
        this.backButton =  this.findViewById(R.id.img_back);
        this.searchView =  this.findViewById(R.id.searchView);
        this.categoryTitle =  this.findViewById(R.id.tv_category);
        this.languageRecycler =  this.findViewById(R.id.rvLanguages);
        // The dialog is shown before any request starts and is non-cancelable, so Back cannot
        // dismiss it; loadLanguages dismisses it.
        this.loadingDialog = new LoadingDialogFragment();
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show(this.getFragmentManager(), "");
        this.songFragments.clear();
        this.songFragments = new ArrayList();
        // Nested scrolling is turned off for the language row so it scrolls on its own without
        // taking part in nested scrolling with its parent.
        ViewCompat.setNestedScrollingEnabled(this.languageRecycler, false);
        this.languageRecycler.setHasFixedSize(false);
        // Horizontal and not reversed, so languages read left to right in response order.
        this.languageLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.languageRecycler.setLayoutManager(this.languageLayoutManager);
        // Languages are requested before categories, and the two requests then run at the same
        // time.
        this.loadLanguages();

        try {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;

            // Screens taller than 1800 px and wider than 1000 px take this branch; for example
            // 1080 by 2340 does and 720 by 1520 does not. Both branches set the same hint, load
            // categories and install matching listeners. The other branch wraps each step in its
            // own try so one failure does not stop the rest, and its back button also calls
            // AppUtils.handleClick before finishing.
            if (height > 1800 && width > 1000) {
                // search_src_text is the SearchView's internal text field, reached by id to
                // restyle its text and hint.
                EditText editText = this.searchView.findViewById(R.id.search_src_text);
                editText.setTextColor(Color.BLACK);
                editText.setHint("search song ");
                editText.setHintTextColor(Color.BLACK);
                this.loadCategories();
                this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        try {
                            // The size check keeps the index valid before categories have loaded,
                            // when songFragments is still empty.
                            if (MagicSelectSongsActivity.this.songFragments.size() > MagicSelectSongsActivity.this.currentPage) {
                                try {
                                    MagicSelectSongsActivity.this.songFragments.get(MagicSelectSongsActivity.this.currentPage).filterSongs(query);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        // Returning false lets SearchView carry out its default submit action
                        // after filtering.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing alone does nothing; songs are filtered only when a query is
                        // submitted.
                        return false;
                    }
                });
                this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        try {
                            MagicSelectSongsActivity.this.toggleSearchView(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return true;
                    }
                });
                this.languageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(MagicSelectSongsActivity.this, LanguageSettingsActivity.class);
                            // LanguageSettingsActivity receives the extra "Changed" set to true.
                            intent.putExtra("Changed", true);
                            MagicSelectSongsActivity.this.startActivity(intent);
                            // The transition is applied right after startActivity so it affects
                            // the activity just started.
                            ActivityTransitionHelper.applyTransition(MagicSelectSongsActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                this.searchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MagicSelectSongsActivity.this.toggleSearchView(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                this.backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            MagicSelectSongsActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                try {
                    EditText editText = this.searchView.findViewById(R.id.search_src_text);
                    editText.setTextColor(Color.BLACK);
                    editText.setHint("search song ");
                    editText.setHintTextColor(Color.BLACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    this.loadCategories();

                    try {
                        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                try {
                                    // Filters only the current page's fragment; other pages keep
                                    // their unfiltered lists.
                                    if (MagicSelectSongsActivity.this.songFragments.size() > MagicSelectSongsActivity.this.currentPage) {
                                        try {
                                            MagicSelectSongsActivity.this.songFragments.get(MagicSelectSongsActivity.this.currentPage).filterSongs(query);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }

                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                            @Override
                            public boolean onClose() {
                                try {
                                    MagicSelectSongsActivity.this.toggleSearchView(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return true;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        this.languageButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(MagicSelectSongsActivity.this, LanguageSettingsActivity.class);
                                    intent.putExtra("Changed", true);
                                    MagicSelectSongsActivity.this.startActivity(intent);
                                    ActivityTransitionHelper.applyTransition(MagicSelectSongsActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        this.searchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    MagicSelectSongsActivity.this.toggleSearchView(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        this.backButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The click is passed to AppUtils.handleClick before the
                                    // screen finishes.
                                    AppUtils.handleClick(MagicSelectSongsActivity.this, v);
                                    MagicSelectSongsActivity.this.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when it still refers to this instance, so a newer instance's reference is
        // kept.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Only categories are reloaded here; the language row keeps its current data.
            if (reloadOnResume) {
                reloadOnResume = false;

                try {
                    // The old fragment list is dropped so the search handler finds no stale
                    // fragments while the new categories load.
                    this.songFragments.clear();
                    this.songFragments = new ArrayList();
                    this.loadCategories();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds LanguageItem entries to rows with a flag image and a name on a cycling gradient; each
     * click is forwarded after a delay through DelayedItemClickRunnable.
     */
    public class LanguageAdapter extends RecyclerView.Adapter<MagicSelectSongsActivity.LanguageAdapter.LanguageViewHolder> {
        public ArrayList<MagicSelectSongsActivity.LanguageItem> languages;

        public LanguageAdapter(ArrayList<MagicSelectSongsActivity.LanguageItem> languageItems) {
            this.languages = languageItems;
        }

        @Override
        public void onBindViewHolder(@NonNull MagicSelectSongsActivity.LanguageAdapter.LanguageViewHolder holder, int position) {
            // The flag drawable is looked up by name: "lan_" plus the lowercased language name, so
            // "Hindi" gives lan_hindi. getIdentifier returns 0 when no drawable has that name.
            String languageKey = "lan_" + this.languages.get(position).getName().toLowerCase();
            @SuppressLint("DiscouragedApi") int imageResId = MagicSelectSongsActivity.this.getResources().getIdentifier(languageKey, "drawable", MagicSelectSongsActivity.this.getPackageName());
            holder.flagIcon.setImageResource(imageResId);
            holder.languageName.setText(this.languages.get(position).name);
            // Cycle through the six gradient backgrounds
            MagicSelectSongsActivity activity = MagicSelectSongsActivity.this;
            // Traced from the start value: -1 becomes 0, then 1 through 5, then 5 wraps to 0,
            // giving the repeating index sequence 0 to 5.
            if (activity.colorIndex >= 5) {
                activity.colorIndex = 0;
            } else {
                ++MagicSelectSongsActivity.this.colorIndex;
            }

            holder.languageName.setBackgroundResource(MagicSelectSongsActivity.gradientBackgrounds[MagicSelectSongsActivity.this.colorIndex]);
            // The click first goes to AppUtils.handleClick, then DelayedItemClickRunnable runs 100
            // ms later with this adapter and the position captured when the row was bound.
            holder.itemView.setOnClickListener((view) -> {
                AppUtils.handleClick(MagicSelectSongsActivity.this, view);
                (new Handler()).postDelayed(new DelayedItemClickRunnable(this, position), 100L);
            });
        }

        @NonNull
        @Override
        public MagicSelectSongsActivity.LanguageAdapter.LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, because RecyclerView attaches the row
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyrical_item_language, parent, false);
            return new MagicSelectSongsActivity.LanguageAdapter.LanguageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Counts the list the adapter was built with, so items added to that list show up
            // after the adapter is notified.
            return this.languages.size();
        }

        public class LanguageViewHolder extends RecyclerView.ViewHolder {
            public ImageView flagIcon;
            public TextView languageName;

            public LanguageViewHolder(@NonNull View itemView) {
                super(itemView);
                this.flagIcon = itemView.findViewById(R.id.iv_lan);
                this.languageName = itemView.findViewById(R.id.txtCategory);
            }
        }
    }

    /**
     * Inner, non-static class, so each item needs an activity instance; id and name come straight
     * from the language JSON.
     */
    public class LanguageItem {
        public int id;
        public String name;

        public LanguageItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Keeps fragments and titles as parallel lists: addFragment appends to both, so for every
     * position getItem and getPageTitle refer to the same page, and getCount takes its value from
     * fragments.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles share the fragments' indices, so position n gives the title passed with the
            // nth added fragment.
            return this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance for the position rather than creating a new fragment.
            return this.fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }
}
