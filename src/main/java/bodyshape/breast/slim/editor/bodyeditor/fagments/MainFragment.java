/*
 * Loads the image named by the fragment's url argument, fits it to the screen and lets the user
 * reshape one body region at a time: height, waist, hip or breast. The screen moves through three
 * states: a home view with the bottom tab bar, an edit mode where marker or overlay views mark the
 * region beside a start button, and a seek mode with a slider and a hold-to-compare view. Start
 * converts the marker geometry from view pixels to bitmap pixels and stores it in fields, either
 * cropTop and cropBottom or the overlays' left, top, width and height. When the slider is
 * released, a background loader reads those fields with the slider value to build editedBitmap
 * from originalBitmap. Done outside the home view makes a valid edited bitmap the new original;
 * from the home view it saves originalBitmap and opens DoneFragment.
 */
package bodyshape.breast.slim.editor.bodyeditor.fagments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.MainActivity;
import bodyshape.breast.slim.editor.bodyeditor.component.OvalView;
import bodyshape.breast.slim.editor.bodyeditor.component.WaistView;
import bodyshape.editor.AdLoader;
import bodyshape.editor.EditorToolbarActivity;
import bodyshape.editor.ImageTool;
import bodyshape.editor.BodyImageLoader;
import bodyshape.editor.DisplayUtils;
import bodyshape.editor.ImageDragListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

public class MainFragment extends Fragment {

    /**
     * Bundle key written by createArguments and read back in onCreate, and again in onViewCreated
     * if the url is still null.
     */
    private static final String ARG_URL = "url";

    @BindView(R.id.imageView)
    public ImageView imageView;

    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;

    @BindView(R.id.txtdone)
    public ImageView txtdone;

    @BindView(R.id.viewHip)
    public View viewHip;

    @BindView(R.id.bottomBar)
    public BottomBar bottomBar;

    @BindView(R.id.viewAnkle)
    public View viewAnkle;

    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    @BindView(R.id.btnStart)
    public Button btnStart;

    @BindView(R.id.waistView)
    public WaistView waistView;

    @BindView(R.id.breastView1)
    public OvalView breastView1;
    
    @BindView(R.id.breastView2)
    public OvalView breastView2;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.imgCompare)
    public View imgCompare;

    /**
     * Region index: 0 height, 1 waist, 2 hip, 3 breast. Only selectTab assigns it, and it decides
     * which overlay is shown, how start measures, and which loader arguments are passed.
     */
    public int selectedTab;

    /**
     * Slider maximum on the height tab. onViewCreated raises it to the bitmap height divided by 15
     * when that is larger, and applyProgress scales progress back by (height / 15) / heightMax.
     */
    public int heightMax = 20;

    /**
     * Base image that every loader run edits; confirmEdits replaces it with a copy of the accepted
     * result.
     */
    public Bitmap originalBitmap;
    /**
     * Latest loader result, shown on screen and restored when the compare view is released;
     * showEditMode recycles it.
     */
    public Bitmap editedBitmap;

    /**
     * After start on the height tab, the bitmap rows above the upper marker.
     */
    public float cropTop;
    /**
     * After start on the height tab, the bitmap rows below the lower marker, counted up from the
     * bitmap's bottom edge.
     */
    public float cropBottom;
    public String imageUrl;

    @BindView(R.id.imgBack)
    public ImageView img_back;

    public ImageTool imageTool;

    /**
     * True from onViewCreated until the first tab-select callback, which it causes to be ignored.
     */
    public boolean viewReady;
    /**
     * Set when saving from a tab other than 0, so that the next tab-select callback is ignored.
     */
    public boolean modified;

    /**
     * Acts only when a drag ends, so each release starts one loader run instead of one per
     * progress step.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Every value selectTab assigns passes this check, as does the default of 0.
            if (selectedTab == 0 || selectedTab == 1 || selectedTab == 2
                    || selectedTab == 3)
                applyProgress(seekBar.getProgress());
        }
    };

    /**
     * The bundle must be set as the fragment's arguments before onCreate, which reads the url from
     * it without a null check.
     */
    public static Bundle createArguments(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        imageUrl = args.getString(ARG_URL);
        DisplayUtils.getInstance();
        imageTool = ImageTool.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields here; onViewCreated uses them, so it relies on
        // this bind having run first.
        View view = inflater.inflate(R.layout.fragment_body_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AdLoader.loadBanner(getActivity(), view.findViewById(R.id.llAdview));

        // Set before the tab listener is registered, so the selection event the bar may fire on
        // registration is swallowed.
        viewReady = true;

        if (imageUrl == null) {
            imageUrl = getArguments().getString(ARG_URL);
        }

        // Must come before resizeImageFrame, which reads this bitmap's width and height. The same
        // 1500 by 1500 bounds are given to scaleBitmap in confirmEdits.
        originalBitmap
                = imageTool.loadScaledBitmap(imageUrl, 1500, 1500, false);

        resizeImageFrame();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(originalBitmap);

        waistView.boundImageView = imageView;
        breastView1.boundImageView = imageView;
        breastView2.boundImageView = imageView;

        // The image view has no height until layout, so the ankle marker is placed from a one-shot
        // layout listener.
        alignAnkleToView(imageView);

        // Each overlay is positioned after its first layout pass; the breast offsets depend on the
        // image view's width.
        initViewPosition(waistView);
        initViewPosition(breastView1);
        initViewPosition(breastView2);

        // so sanh chieu cao thuc te va chieu cao co the resize
        if (heightMax < originalBitmap.getHeight() / 15f)
            heightMax = (int) (originalBitmap.getHeight() / 15f);

        // The seek bar, hip marker and ankle marker get their listeners here; the two markers
        // share ImageDragListener, each bound to the image view.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        viewHip.setOnTouchListener(new ImageDragListener(imageView));
        viewAnkle.setOnTouchListener(new ImageDragListener(imageView));

        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // the first selection after the view is created or after saving is ignored
                if (viewReady) {
                    // Later selections pass through to selectTab.
                    viewReady = false;
                } else if (modified) {
                    modified = false;
                } else
                    selectTab(tabId);
            }
        });

        // Reselecting skips the viewReady and modified checks, so tapping the current tab always
        // re-enters edit mode.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReselected(int tabId) {
                selectTab(tabId);
            }
        });

        // Opens in the home view: tab bar shown, markers, overlays, slider and compare view
        // hidden.
        showHomeView();

        // INVISIBLE, unlike the GONE set by showHomeView, keeps the ankle marker in layout, so its
        // height is known when alignAnkleToView's listener runs.
        viewAnkle.setVisibility(View.INVISIBLE);

        // Holding the view shows the original and releasing shows the edit. The recycled checks
        // keep the image view from being given a recycled bitmap.
        imgCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (originalBitmap == null || originalBitmap.isRecycled())
                        return true;

                    imageView.setImageBitmap(originalBitmap);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (editedBitmap == null || editedBitmap.isRecycled())
                        return true;

                    imageView.setImageBitmap(editedBitmap);
                }

                return true;
            }
        });

        // A stored shape of 0 to 3 opens that tab's edit mode at once; the default of 4, or any
        // other value, stays in the home view.
        SharedPreferences prefs = getActivity().getSharedPreferences("pref1", Context.MODE_PRIVATE);

        int valueShape = prefs.getInt("shape", 4);

        if (valueShape == 0) {
            selectTab(R.id.tab_height);

        } else if (valueShape == 1) {
            selectTab(R.id.tab_waist);
        } else if (valueShape == 2) {
            selectTab(R.id.tab_hip);
        } else if (valueShape == 3) {
            selectTab(R.id.tab_breast);
        }
    }

    @Override
    public void onDestroy() {
        // The activity's static homeView is shown again when this fragment is destroyed, and
        // onResume hides it.
        MainActivity.homeView.setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        MainActivity.homeView.setVisibility(View.GONE);

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        ((EditorToolbarActivity)getActivity()).setEditorToolbarVisible(false);
        // Also hides the editor toolbar when this fragment's view is destroyed.
        super.onDestroyView();
    }

    /**
     * Places the ankle marker flush with the bottom of the given view once it is laid out.
     * Example: a view 1200 tall and a marker 60 tall give translationY 1140. A null view or a dead
     * observer leaves the marker where it is.
     */
    public final void alignAnkleToView(final View view) {
        if (view == null)
            return;

        ViewTreeObserver vto = view.getViewTreeObserver();

        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so later layout passes do not move the marker back.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    viewAnkle.setTranslationY(view.getHeight() - viewAnkle.getHeight());
                }
            });
        }
    }

    /**
     * Gives the waist overlay relative position (0.5, 0) and the two breast overlays 0.2 with
     * opposite offsets of a quarter of the image width, for example -270 and +270 for a view 1080
     * wide. Views other than these three are ignored.
     */
    public final void initViewPosition(final View view) {
        if (view == null)
            return;

        ViewTreeObserver vto = view.getViewTreeObserver();

        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (view == waistView)
                        waistView.setRelativePosition(0.5f, 0f);
                    else if (view == breastView1)
                        breastView1.setRelativePosition(0.2f, -imageView.getWidth() / 4f);
                    else if (view == breastView2)
                        breastView2.setRelativePosition(0.2f, imageView.getWidth() / 4f);
                }
            });
        }
    }

    /**
     * Sizing both the frame and the image view to the bitmap's aspect ratio means frame
     * coordinates map to bitmap pixels by one factor, which the measuring in onClick relies on. It
     * must run again whenever originalBitmap changes.
     */
    public final void resizeImageFrame() {
        Point displaySize = computeDisplaySize(getActivity());

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        params.width = displaySize.x;
        params.height = displaySize.y;
        frameLayout.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.width = displaySize.x;
        params.height = displaySize.y;
        imageView.setLayoutParams(params);
    }

    // fits the bitmap's aspect ratio to the screen width, capped by the available height
    public Point computeDisplaySize(Context context) {
        // The navigation bar height is subtracted three times, and the toolbar height once, from
        // the screen height.
        DisplayUtils displayUtils = DisplayUtils.getInstance();
        DisplayMetrics dm = displayUtils.getDisplayMetrics(context);
        int systemBarHeight = displayUtils.getNavigationBarHeight(context);

        float ratio = (float) originalBitmap.getWidth() / (float) originalBitmap.getHeight();

        float displayWidth;
        float displayHeight;

        displayWidth = dm.widthPixels;
        displayHeight = displayWidth / ratio;

        // Example: screen 1080 x 2000, bar 100, toolbar 150 gives 1550 px available. A 1000 x 2000
        // bitmap (ratio 0.5) would be 2160 tall at full width, so height becomes 1550 and width
        // 775.
        if (displayHeight > dm.heightPixels
                - 3 * systemBarHeight - EditorToolbarActivity.toolbarHeight) {
            displayHeight = dm.heightPixels - 3 * systemBarHeight - EditorToolbarActivity.toolbarHeight;
            displayWidth = displayHeight * ratio;
        }

        return new Point((int) displayWidth, (int) displayHeight);
    }

    /**
     * Shared handler for back, done and start; the view id picks the action.
     */
    @OnClick({
            R.id.btnStart,
            R.id.imgBack,
            R.id.txtdone
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                handleBack();
                break;

            case R.id.txtdone:
                confirmEdits();
                break;

            case R.id.btnStart:
                // Height tab: converts the two marker positions into bitmap rows to leave out of
                // the stretch.
                if (selectedTab == 0) {
                    float bottomPadding = viewHip.getPaddingBottom();
                    // min and max make the result the same whichever marker is higher; both use
                    // the hip marker's bottom padding.
                    cropTop = bottomPadding + Math.min(viewHip.getTranslationY(), viewAnkle.getTranslationY());
                    cropBottom = bottomPadding + Math.max(viewHip.getTranslationY(), viewAnkle.getTranslationY());

                    // Example: imageView 1000 tall over a 2000-row bitmap gives scale 2. Markers
                    // at 300 and 800 with padding 20 give cropTop 640, and cropBottom 1640, which
                    // becomes 2000 - 1640 = 360 rows from the bottom.
                    float scale = (float) originalBitmap.getHeight() / (float) imageView.getHeight();

                    cropTop *= scale;
                    cropBottom *= scale;
                    cropBottom = originalBitmap.getHeight() - cropBottom;
                } else if (selectedTab == 1 || selectedTab == 2) {
                    float width = waistView.getWidth() * waistView.getScaleX();
                    float height = waistView.getHeight() * waistView.getScaleY();
                    float x = waistView.getX() + (waistView.getWidth() - width) / 2;
                    float y = waistView.getY() + (waistView.getHeight() - height) / 2;

                    // The frame has the bitmap's aspect ratio, so one height ratio also serves for
                    // x and width. Example: bitmap 2000 tall in a 1000 px frame gives scale = 2.
                    float scale = (float) originalBitmap.getHeight() / frameLayout.getHeight();

                    // Stored on the overlay itself in bitmap pixels; applyProgress passes these
                    // fields to the loader.
                    waistView.width = (int) (width * scale);
                    waistView.height = (int) (height * scale);
                    waistView.left = (int) (x * scale);
                    waistView.top = (int) (y * scale);
                } else if (selectedTab == 3) {
                    // Breast tab: the same conversion as waist, done separately for each overlay.
                    float width = breastView1.getWidth() * breastView1.getScaleX();
                    float height = breastView1.getHeight() * breastView1.getScaleY();
                    float x = breastView1.getX() + (breastView1.getWidth() - width) / 2;
                    float y = breastView1.getY() + (breastView1.getHeight() - height) / 2;

                    float scale = (float) originalBitmap.getHeight() / frameLayout.getHeight();

                    breastView1.width = (int) (width * scale);
                    breastView1.height = (int) (height * scale);
                    breastView1.left = (int) (x * scale);
                    breastView1.top = (int) (y * scale);

                    width = breastView2.getWidth() * breastView2.getScaleX();
                    height = breastView2.getHeight() * breastView2.getScaleY();
                    x = breastView2.getX() + (breastView2.getWidth() - width) / 2;
                    y = breastView2.getY() + (breastView2.getHeight() - height) / 2;

                    scale = (float) originalBitmap.getHeight() / frameLayout.getHeight();

                    breastView2.width = (int) (width * scale);
                    breastView2.height = (int) (height * scale);
                    breastView2.left = (int) (x * scale);
                    breastView2.top = (int) (y * scale);
                }

                // Geometry is stored before the slider appears, so the first release already has
                // valid coordinates.
                showSeekMode();
                break;
        }
    }

    /**
     * Back steps one state: seek to edit, edit to home, home to popping the fragment back stack.
     * Any exception is swallowed, so back then does nothing.
     */
    public void handleBack() {
        try {
            // A visible slider means seek mode, and a visible start button means edit mode.
            if (seekBar.getVisibility() == View.VISIBLE)
                showEditMode();
            else if (btnStart.getVisibility() == View.VISIBLE)
                showHomeView();
            else
                getActivity().getFragmentManager().popBackStack();
        } catch (Exception ex) {

        }
    }

    /**
     * Maps a bar tab id to selectedTab, sets the slider's maximum and thumb, then enters edit
     * mode. An unknown id returns with nothing changed.
     */
    public final void selectTab(int tabId) {

        if (tabId == R.id.tab_height) {
            selectedTab = 0;
            // Waist and hip allow 15 steps and breast 8, while height uses the value derived from
            // the bitmap.
            seekBar.setMax(heightMax);
            seekBar.setThumb(ContextCompat.getDrawable(getActivity(), R.mipmap.height_thumb));

        } else if (tabId == R.id.tab_waist) {
            selectedTab = 1;
            seekBar.setMax(15);
            seekBar.setThumb(ContextCompat.getDrawable(getActivity(), R.mipmap.waist_thumb));
        } else if (tabId == R.id.tab_hip) {
            selectedTab = 2;
            seekBar.setMax(15);
            seekBar.setThumb(ContextCompat.getDrawable(getActivity(), R.mipmap.hip_thumb));
        } else if (tabId == R.id.tab_breast) {
            selectedTab = 3;
            seekBar.setMax(8);
            seekBar.setThumb(ContextCompat.getDrawable(getActivity(), R.mipmap.breast_thumb));
        } else
            return;
        showEditMode();
    }

    /**
     * Runs BodyImageLoader under loader id 0. onLoadFinished destroys loader 0, so the next call
     * creates a new loader that reads current fields, and the slider stays disabled while one
     * runs, so releases do not overlap.
     */
    public final void applyProgress(int progress) {
        ((EditorToolbarActivity) getActivity()).getSupportLoaderManager().initLoader(0,
                new Bundle(),
                new LoaderManager.LoaderCallbacks<Bitmap>() {
                    @Override
                    public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                        // Progress is shown and the slider locked until onLoadFinished or
                        // onLoaderReset undoes both.
                        progressBar.setVisibility(View.VISIBLE);
                        seekBar.setEnabled(false);
                        // Example: a 1500-row bitmap gives height / 15 = 100, so heightMax is 100
                        // and progress 50 means 50 rows. A 150-row bitmap keeps heightMax 20, so
                        // progress 20 means 20 * (10 / 20) = 10 rows.
                        if (selectedTab == 0) {
                            return new BodyImageLoader(getActivity(),
                                    selectedTab, originalBitmap, editedBitmap,
                                    (int) (progress
                                            * ((originalBitmap.getHeight() / 15f) / heightMax)),
                                    (int) cropTop,
                                    (int) cropBottom);
                        } else if (selectedTab == 1) {
                            return new BodyImageLoader(getActivity(),
                                    selectedTab, originalBitmap, editedBitmap,
                                    progress,
                                    waistView.left,
                                    waistView.top,
                                    waistView.width,
                                    waistView.height);
                        } else if (selectedTab == 2) {
                            return new BodyImageLoader(getActivity(),
                                    selectedTab, originalBitmap, editedBitmap,
                                    progress,
                                    waistView.left,
                                    waistView.top,
                                    waistView.width,
                                    waistView.height);
                        } else {
                            // The breast branch is also taken for any selectedTab other than 0, 1
                            // or 2.
                            return new BodyImageLoader(getActivity(),
                                    selectedTab, originalBitmap, editedBitmap,
                                    progress,
                                    breastView1.left,
                                    breastView1.top,
                                    breastView1.width,
                                    breastView1.height,
                                    breastView2.left,
                                    breastView2.top,
                                    breastView2.width,
                                    breastView2.height);
                        }
                    }

                    @Override
                    public void onLoadFinished(Loader<Bitmap> loader,
                                               Bitmap resultBitmap) {
                        // With the fragment detached there is no UI to update.
                        if (getActivity() == null)
                            return;

                        progressBar.setVisibility(View.GONE);
                        seekBar.setEnabled(true);

                        // A null or recycled result leaves the previous image on screen. Loader 0
                        // is destroyed after either outcome.
                        if (resultBitmap != null && !resultBitmap.isRecycled()) {
                            editedBitmap = resultBitmap;
                            imageView.setImageBitmap(editedBitmap);
                        }

                        ((EditorToolbarActivity) getActivity()).getSupportLoaderManager().destroyLoader(0);
                    }

                    @Override
                    public void onLoaderReset(Loader<Bitmap> loader) {
                        // Only reached if the loader is reset before it finishes; unlocks the
                        // slider without changing any bitmap.
                        if (getActivity() == null)
                            return;

                        progressBar.setVisibility(View.GONE);
                        seekBar.setEnabled(true);
                    }
                }).forceLoad();
    }

    /**
     * The tab bar's visibility picks the mode: visible means save and finish, hidden means accept
     * the current edit and return home.
     */
    public void confirmEdits() {
        if (bottomBar.getVisibility() == View.VISIBLE) {
            // A null file name means the save failed, and nothing further happens.
            String savedFileName = imageTool.saveBitmap(originalBitmap, null);

            if (savedFileName != null) {
                imageTool.scanMediaFile(getActivity(), savedFileName);

                // Tab 0 leaves modified false, so only the other tabs cause the next tab-select
                // callback to be skipped.
                if (selectedTab != 0)
                    modified = true;

                // DoneFragment receives the source url and the saved file name and is added under
                // this fragment's tag.
                String tag = getTag();
                ((EditorToolbarActivity) getActivity())
                        .addFragment(DoneFragment.class.getName(),
                                tag,
                                DoneFragment.createArguments(imageUrl, savedFileName));
            }
        } else {
            // resize
            if (editedBitmap != null && !editedBitmap.isRecycled()) {
                // scale down to at most 1500 x 1500
                editedBitmap
                        = imageTool.scaleBitmap(editedBitmap,
                        1500, 1500, false);

                // Recycles the old original only when it is a separate object, so the bitmap about
                // to be copied is never recycled.
                if (editedBitmap != originalBitmap)
                    originalBitmap.recycle();

                // A mutable copy keeps original and edited as separate bitmaps, so showEditMode
                // can later recycle editedBitmap without touching the new original.
                originalBitmap = editedBitmap.copy(editedBitmap.getConfig(), true);

                // The frame is refitted to the new original's size before returning home.
                resizeImageFrame();
            }

            showHomeView();
        }
    }

    /**
     * Home state: editor toolbar and tab bar shown, app name as title, every marker, overlay,
     * slider and compare view hidden.
     */
    public final void showHomeView() {
        ((EditorToolbarActivity) getActivity()).setEditorToolbarVisible(true);
        setTitle(getString(R.string.app_name));

        bottomBar.setVisibility(View.VISIBLE);

        btnStart.setVisibility(View.GONE);
        viewHip.setVisibility(View.GONE);
        viewAnkle.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        waistView.setVisibility(View.GONE);
        breastView1.setVisibility(View.GONE);
        breastView2.setVisibility(View.GONE);
        imgCompare.setVisibility(View.GONE);
    }

    /**
     * Discards any unaccepted result: the original goes back on screen first, then the separate
     * edited bitmap is recycled, so the view never holds a recycled bitmap.
     */
    public final void showEditMode() {
        bottomBar.setVisibility(View.GONE);

        imageView.setImageBitmap(originalBitmap);
        if (editedBitmap != null && !editedBitmap.isRecycled()
                && editedBitmap != originalBitmap) {
            editedBitmap.recycle();
        }

        // Resets the slider so the next run starts from zero.
        seekBar.setProgress(0);

        btnStart.setVisibility(View.VISIBLE);

        if (selectedTab == 0) {
            setTitle(getString(R.string.height));
            viewHip.setVisibility(View.VISIBLE);
            viewAnkle.setVisibility(View.VISIBLE);
            waistView.setVisibility(View.GONE);
            breastView1.setVisibility(View.GONE);
            breastView2.setVisibility(View.GONE);

        } else if (selectedTab == 1) {
            setTitle(getString(R.string.waist));
            viewHip.setVisibility(View.GONE);
            viewAnkle.setVisibility(View.GONE);
            waistView.setVisibility(View.VISIBLE);
            // One WaistView serves both waist and hip, only its drawable changing.
            waistView.setImageResource(R.drawable.waist);
            breastView1.setVisibility(View.GONE);
            breastView2.setVisibility(View.GONE);

        } else if (selectedTab == 2) {
            setTitle(getString(R.string.hip));
            viewHip.setVisibility(View.GONE);
            viewAnkle.setVisibility(View.GONE);
            waistView.setVisibility(View.VISIBLE);
            waistView.setImageResource(R.drawable.hip);
            breastView1.setVisibility(View.GONE);
            breastView2.setVisibility(View.GONE);

        } else if (selectedTab == 3) {
            setTitle(getString(R.string.breast));
            viewHip.setVisibility(View.GONE);
            viewAnkle.setVisibility(View.GONE);
            waistView.setVisibility(View.GONE);
            breastView1.setVisibility(View.VISIBLE);
            breastView2.setVisibility(View.VISIBLE);
        }
        // Edit mode shows markers and start, never the slider or the compare view.
        seekBar.setVisibility(View.GONE);
        imgCompare.setVisibility(View.GONE);
    }

    /**
     * Seek state: markers, overlays and start hidden; slider and compare view shown, with the
     * editor toolbar visible.
     */
    public final void showSeekMode() {
        ((EditorToolbarActivity) getActivity()).setEditorToolbarVisible(true);
        btnStart.setVisibility(View.GONE);
        viewHip.setVisibility(View.GONE);
        viewAnkle.setVisibility(View.GONE);
        waistView.setVisibility(View.GONE);
        breastView1.setVisibility(View.GONE);
        breastView2.setVisibility(View.GONE);

        seekBar.setVisibility(View.VISIBLE);

        imgCompare.setVisibility(View.VISIBLE);


    }

    /**
     * Needs the host activity to be an EditorToolbarActivity, as the other toolbar calls here do.
     */
    public final void setTitle(String title) {
        ((EditorToolbarActivity) getActivity()).setToolbarTitle(title);
    }
}
