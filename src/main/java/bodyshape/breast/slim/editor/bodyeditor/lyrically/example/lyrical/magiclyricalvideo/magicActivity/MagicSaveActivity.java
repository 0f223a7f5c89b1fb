/*
 * Renders a lyric slideshow into numbered JPEG frames and then hands the audio path and output
 * file to lyrical_BackgroundService. The Done button in the save dialog starts startRendering.
 * That method posts progressRunnable, and each of its first eight runs shows the next of eight
 * slide images in the ViewPager, builds that slide's lyric line through LyricViews and animates it
 * by the theme and direction read from MagicVideoEditActivity. Meanwhile screenshotRunnable
 * snapshots the video frame view every 45 ms. The ninth run stops capture and starts the service,
 * or leaves that to the dialog through the renderFinished and saveConfirmed pair when no name has
 * been confirmed. onStop aborts an unfinished capture and onResume restarts it from frame 0, while
 * the static views let updateProgressUi report either stage and a separate onCreate branch for
 * inBackgroundMode builds only that progress screen.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.MainActivity;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicService.lyrical_BackgroundService;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicutils.Custom_ViewPager;
import bodyshape.editor.AdLoader;
import bodyshape.editor.ActivityTransitionHelper;
import bodyshape.editor.ApiConfig;
import bodyshape.editor.AltPageTransformer;
import bodyshape.editor.AnimationEffect;
import bodyshape.editor.AnimationEffectFactory;
import com.daimajia.androidanimations.library.Techniques;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.DefaultPageTransformer;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.bumptech.glide.Glide;
import bodyshape.editor.LyricViews;
import bodyshape.editor.PageTransformerTheme1;
import bodyshape.editor.PageTransformerTheme2;
import bodyshape.editor.PageTransformerTheme3;
import bodyshape.editor.PageTransformerTheme4;
import bodyshape.editor.PageTransformerTheme5;
import bodyshape.editor.PageTransformerTheme6;
import bodyshape.editor.PageTransformerTheme7;
import bodyshape.editor.PageTransformerTheme8;
import bodyshape.editor.PageTransformerTheme9;
import bodyshape.editor.PageTransformerTheme10;
import bodyshape.editor.PageTransformerTheme11;
import bodyshape.editor.PageTransformerTheme12;
import bodyshape.editor.PageTransformerTheme13;
import bodyshape.editor.PageTransformerTheme14;
import bodyshape.editor.PageTransformerTheme15;
import bodyshape.editor.PageTransformerTheme16;
import bodyshape.editor.PageTransformerTheme17;
import bodyshape.editor.PreviewState;
import bodyshape.editor.StoragePaths;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Many views and flags are static, so static code such as updateProgressUi and animateProgressBar
 * can reach them without an instance. Each onCreate overwrites them, so they point at the views of
 * the most recently created instance.
 */
public class MagicSaveActivity extends BaseActivity {
    /**
     * Set to the newest instance in onCreate; onDestroy leaves it in place.
     */
    public static Activity currentActivity = null;
    /**
     * This class only reads the flag. When it is true, onCreate builds just the progress screen,
     * and onStop and onResume skip their abort and restart logic, so the activity never starts a
     * render of its own.
     */
    public static Boolean inBackgroundMode = false;
    public static Boolean isSaving = false;
    public static LinearLayout bannerAds = null;
    /**
     * The maximum is set to 10000 in onCreate, and animateProgressBar multiplies a 0 to 100
     * percentage by 100, so each percent is 100 units and the bar moves smoothly between whole
     * percents.
     */
    public static ProgressBar mainProgressBar;
    
    /**
     * Drives the second stage. updateProgressUi animates it only when called with useMainBar
     * false.
     */
    public static ProgressBar secondProgressBar;
    public static LinearLayout extraLayout = null;
    /**
     * Shows the second-stage percentage as "(NN%)", written only by updateProgressUi.
     */
    public static TextView renderText;
    /**
     * Holds the stage label, switched from "(1/2)" to "(2/2)" once frames are handed to the
     * encoding service.
     */
    public static TextView titleText;
    /**
     * Shows the first-stage percentage. progressRunnable writes it while slides advance, and
     * updateProgressUi pins it at "(100%)" during the second stage.
     */
    public static TextView effectsText;
    /**
     * Exposes RainbowSpan's offset as an animatable property, so ObjectAnimator can call getOffset
     * and setOffset directly. applyTextAnimation uses it for theme 6, animating the offset from 0
     * to 100.
     */
    public static final Property<RainbowSpan, Float> COLOR_OFFSET_PROPERTY = new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Float get(RainbowSpan span) {
            return Float.valueOf(span.getOffset());
        }

        @Override
        public void set(RainbowSpan span, Float offset) {
            span.setOffset(offset.floatValue());
        }
    };

    /**
     * Filled by the static block with one entry per PageTransformerTheme1 to
     * PageTransformerTheme17, in that order, so it holds 17 names. The pager setup in onCreate
     * builds its transformers directly rather than through this list.
     */
    public static ArrayList<PageTransformerEntry> pageTransformers = new ArrayList<>();

    /**
     * True after onResume and false after onPause; this class writes it but does not read it.
     */
    public static boolean isResumed = true;
    /**
     * Passed as the standard EXTRA_TEXT extra to the sharing screen that onResume opens when
     * shareOnResume is set.
     */
    public static String shareText;
    /**
     * Checked once per onResume. When true it launches Magic_Activity_Shararing on a cleared task
     * and resets itself to false, so one request opens the screen once.
     */
    public static boolean shareOnResume = false;
    /**
     * The lyric line views for the slide currently shown, rebuilt by LyricViews.createLineViews on
     * each tick. Every use checks the length and nulls before touching index 1 or 2, so one, two
     * or three lines all work.
     */
    public TextView[] textViews;
    public Custom_ViewPager viewPager;
    public SlidePagerAdapter pagerAdapter;
    public BitmapFactory.Options bitmapOptions;
    /**
     * Replaced with a fresh Handler in startRendering and set to null when the eighth slide is
     * done. Code that reads it later, such as onStop, checks it for null.
     */
    public Handler screenshotHandler = new Handler();
    // Captures the video frame every 45 ms while rendering is active
    public Runnable screenshotRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The loop continues only while both flags hold. onStop clears processingActive
                // and the end of rendering clears captureEnabled, and either one stops the
                // runnable from posting itself again, which ends the chain.
                if (processingActive && captureEnabled) {
                    try {
                        // videoView is the R.id.video_frame view, so each frame holds the slide
                        // pager plus the lyric overlay and effect layer drawn inside it.
                        MagicSaveActivity.this.takeScreenShotOfViewmagic(videoView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The next capture is posted only after this one has been written, so the real
                    // interval is 45 ms plus the time the JPEG write takes.
                    screenshotHandler.postDelayed(this, 45L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Posts progressRunnable. startRendering replaces it with a fresh Handler and the final tick
     * sets it to null, so later users check it for null first.
     */
    public Handler progressHandler = new Handler();
    // Shows the next slide every 5 seconds; after 8 slides stops capturing and starts the encoding service
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // When onStop has cleared processingActive, a pending run does nothing and posts
            // nothing, which ends the tick chain until startRendering starts a new one.
            if (processingActive) {
                // Ticks 0 to 7 show the eight slides, and each adds 12.5%, so after the eighth
                // tick the bar reads 100. The ninth call, 5 s later, takes the else branch and
                // finishes rendering.
                if (progressTicks < 8) {
                    if (textViews != null && textViews[0] != null) {
                        // Animations on the outgoing lines are stopped before the views are
                        // removed and replaced, so none keeps running on a detached view.
                        textViews[0].clearAnimation();
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].clearAnimation();
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].clearAnimation();
                            }
                        }
                    }
                    // lineIndex is incremented after the call, so the first tick shows page 0 and
                    // leaves lineIndex at 1. createLineViews then receives lineIndex - 1 = 0, so
                    // slide n is always paired with lyric line n.
                    viewPager.setCurrentItem(lineIndex++, true);
                    if (textContainer.getChildCount() > 0) {
                        textContainer.removeAllViews();
                        textContainer.removeAllViewsInLayout();
                    }
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].setVisibility(View.GONE);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].setVisibility(View.GONE);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].setVisibility(View.GONE);
                            }
                        }
                    }
                    // Builds the overlay for the line that matches the page just selected, added
                    // to textContainer, which was emptied above.
                    textViews = LyricViews.createLineViews(MagicSaveActivity.this, textContainer, lineIndex - 1, 12.0F);
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].setVisibility(View.VISIBLE);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].setVisibility(View.VISIBLE);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The theme and direction are read from MagicVideoEditActivity on every tick.
                    // Themes 0, 6 to 10 and 11 use type 0, which branches on the theme again.
                    // Theme 1 uses type 1 or 2, and themes 2 to 5 use types 3 to 6. Any other
                    // theme value gets no text animation.
                    int themeIndex = MagicVideoEditActivity.themeIndex;
                    int directionIndex = MagicVideoEditActivity.directionIndex;
                    if (themeIndex == 0 || themeIndex == 6 || themeIndex == 7 || themeIndex == 8
                            || themeIndex == 9 || themeIndex == 10) {
                        if (directionIndex == 0) {
                            if (!MagicVideoEditActivity.alternateFlag) {
                                applyTextAnimation(0);
                            } else {
                                applyTextAnimation(0);
                            }
                        } else if (directionIndex == 1 || directionIndex == 2 || directionIndex == 3 || directionIndex == 4) {
                            applyTextAnimation(0);
                        }
                    } else if (themeIndex == 1) {
                        // For theme 1, directions 1 and 3 pick type 1 (left hand) and directions 2
                        // and 4 pick type 2 (right hand). Direction 0 picks type 2 when
                        // alternateFlag is false and type 1 when it is true. Other direction
                        // values animate nothing.
                        if (directionIndex == 0) {
                            if (!MagicVideoEditActivity.alternateFlag) {
                                applyTextAnimation(2);
                            } else {
                                applyTextAnimation(1);
                            }
                        } else if (directionIndex == 1) {
                            applyTextAnimation(1);
                        } else if (directionIndex == 2) {
                            applyTextAnimation(2);
                        } else if (directionIndex == 3) {
                            applyTextAnimation(1);
                        } else if (directionIndex == 4) {
                            applyTextAnimation(2);
                        }
                    } else if (themeIndex == 2) {
                        applyTextAnimation(3);
                    } else if (themeIndex == 3) {
                        applyTextAnimation(4);
                    } else if (themeIndex == 4) {
                        applyTextAnimation(5);
                    } else if (themeIndex == 5) {
                        applyTextAnimation(6);
                    } else if (themeIndex == 11) {
                        applyTextAnimation(0);
                    }
                    // The screenshot chain starts only once per render, 45 ms after the first
                    // slide and line are in place, because the flag is cleared here. Every caller
                    // of startRendering sets it back to true first.
                    if (pendingCapture) {
                        pendingCapture = false;
                        screenshotHandler.postDelayed(screenshotRunnable, 45L);
                    }
                    progressTicks++;
                    // 12.5 is 100 divided by the eight slides. After the third tick the value is
                    // 37.5, shown as "(37%)" through the int cast, and animateProgressBar is given
                    // 37, which targets 3700 of 10000.
                    progressPercent = (float) (progressPercent + 12.5);
                    animateProgressBar(mainProgressBar, (int) progressPercent);
                    // 12.5 is exact in binary floating point, so eight additions reach exactly
                    // 100.0 and this branch prints "(100%)" on the last slide.
                    if (progressPercent >= 100.0F) {
                        effectsText.setText("(100%)");
                    } else {
                        effectsText.setText("(" + (int) progressPercent + "%)");
                    }
                    System.gc();
                    // With the first tick posted 100 ms after startRendering, the ticks fall at
                    // about 0.1 s, 5.1 s and so on up to 35.1 s. The finishing call comes at about
                    // 40.1 s, so capture runs for roughly 40 s, which is at most about 890 frames
                    // at 45 ms each.
                    progressHandler.postDelayed(this, 5000L);
                } else {
                    // Clearing captureEnabled stops the screenshot loop even if a run is already
                    // executing, since that run checks the flag before reposting. The remove calls
                    // then drop anything still queued on both handlers.
                    captureEnabled = false;
                    screenshotHandler.removeCallbacks(screenshotRunnable);
                    screenshotHandler.removeCallbacksAndMessages(null);
                    progressHandler.removeCallbacks(this);
                    progressHandler.removeCallbacksAndMessages(null);
                    try {
                        if (typewriterHandler != null && typewriterRunnable != null) {
                            try {
                                typewriterHandler.removeCallbacks(typewriterRunnable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both handlers and the screenshot runnable are released once the slides are
                    // done. onStop checks each of them for null before use.
                    screenshotHandler = null;
                    progressHandler = null;
                    screenshotRunnable = null;
                    // This is one half of a handshake with the dialog's Done handler. If no name
                    // has been confirmed yet, renderFinished records that frames are ready, and
                    // Done later starts the service. Otherwise the service starts here, provided
                    // an output file was chosen.
                    if (!saveConfirmed) {
                        renderFinished = true;
                    } else if (outputFile != null) {
                        readyToStart = false;
                        redText.setVisibility(View.INVISIBLE);
                        backgroundButton.setEnabled(true);
                        backgroundButton.setTextColor(Color.WHITE);
                        backgroundButton.setText("Run in Background");
                        saveToGallery = false;
                        processingInBackground = true;
                        titleText.setText("Process Running (2/2) ");
                        try {
                            // Any effects started in startRendering for themes 6, 9 and 11 are
                            // cancelled and the list emptied before hand-off, so they stop drawing
                            // once capture is over.
                            if (activeEffects.size() != 0) {
                                try {
                                    for (AnimationEffect effect : activeEffects) {
                                        effect.cancel();
                                    }
                                    activeEffects.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // From API 26, a service that may keep running while the app is in the
                        // background is started with startForegroundService. The service must then
                        // call startForeground within a few seconds. Older releases use plain
                        // startService.
                        boolean oreoOrLater = MagicSaveActivity.this.isOreoOrLater();
                        try {
                            if (oreoOrLater) {
                                // The service receives the audio path from ApiConfig, the output
                                // File as a serializable extra, and the setSave flag, which was
                                // set to false just above.
                                Intent serviceIntent = new Intent(MagicSaveActivity.this, lyrical_BackgroundService.class);
                                serviceIntent.putExtra("audiopath", ApiConfig.audioPath);
                                serviceIntent.putExtra("OutputPath", outputFile);
                                serviceIntent.putExtra("setSave", saveToGallery);
                                MagicSaveActivity.this.startForegroundService(serviceIntent);
                            } else {
                                Intent serviceIntent = new Intent(MagicSaveActivity.this, lyrical_BackgroundService.class);
                                serviceIntent.putExtra("audiopath", ApiConfig.audioPath);
                                serviceIntent.putExtra("OutputPath", outputFile);
                                serviceIntent.putExtra("setSave", saveToGallery);
                                MagicSaveActivity.this.startService(serviceIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Resetting swipeToggle means the next render of theme 3 starts again with a
                    // swipe to the right.
                    swipeToggle = true;
                }
            }
        }
    };
    // Highlights the first lyric line character by character
    public Runnable typewriterRunnable = new Runnable() {
        @Override
        public void run() {
            // The index runs from 0 up to and including the length, so a line of n characters gets
            // n + 1 visible steps. The first step highlights nothing and the last highlights the
            // whole line. For "Hi" the steps highlight 0, 1 and 2 characters, and a fourth run
            // resets the index and stops.
            if (typewriterIndex <= typewriterText.length()) {
                // A new SpannableString is built each run, so the previous step's span is not
                // carried over and only one red span is ever applied.
                final SpannableString highlightedText = new SpannableString(typewriterText);
                // The span always starts at character 0, so the highlighted prefix grows by one
                // character per run.
                highlightedText.setSpan(new ForegroundColorSpan(Color.RED), 0, typewriterIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                MagicSaveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textViews[0].setText(highlightedText);
                    }
                });
                typewriterIndex++;
                // If the handler has been set to null the chain ends here, and the index is reset
                // so a later line starts from 0.
                if (typewriterHandler != null) {
                    typewriterHandler.postDelayed(this, typewriterDelay);
                } else {
                    typewriterIndex = 0;
                }
            } else {
                typewriterIndex = 0;
                if (typewriterHandler != null) {
                    typewriterHandler.removeCallbacks(this);
                }
            }
        }
    };
    /**
     * Counts slides shown in this render. onStop resets it so a restarted render begins at slide
     * 0.
     */
    public int progressTicks = 0;
    public float progressPercent = 0.0f;
    /**
     * Passed to AnimationEffectFactory.create as the colour set for the extra effect used by
     * themes 6, 9 and 11.
     */
    public int[] textColors = {Color.YELLOW, Color.GREEN, Color.WHITE, Color.RED};
    /**
     * Holds effects started by startRendering. Both startRendering for other themes and the
     * hand-off in progressRunnable cancel every entry and then clear the list.
     */
    public final List<AnimationEffect> activeEffects = new ArrayList();
    public FrameLayout animationLayout;
    public LinearLayout progressContainer;
    public LinearLayout secondProgressContainer;
    public TextView redText;
    public RelativeLayout backProcessLayout;
    public Button backgroundButton;
    public RelativeLayout videoFrame;
    public View videoView;
    public Boolean captureEnabled = true;
    /**
     * Numbers the Image-N.jpg frames from 0. It is incremented even when a write fails, so a
     * failed write leaves a gap in the numbering. onStop resets it so a restart overwrites from
     * Image-0.
     */
    public int screenshotCount = 0;

    public RelativeLayout touchLayout;
    public RelativeLayout hideLayout;
    public ImageView playButton;
    public int initialPage = 0;

    /**
     * Starts true. onStop sets it false to abort a render, and the Done handler and onResume set
     * it true again before calling startRendering.
     */
    public Boolean processingActive = true;
    /**
     * Holds only the theme 6 rainbow animator. applyTextAnimation cancels it at the start of every
     * call, so at most one offset animation runs at a time.
     */
    public ObjectAnimator textAnimator;
    public LinearLayout textContainer;
    public int lineIndex = 0;
    public Handler typewriterHandler = new Handler();
    public String typewriterText = "";
    public int typewriterIndex = 0;
    /**
     * Milliseconds between typewriter steps, computed per line in applyTextAnimation.
     */
    public int typewriterDelay = 0;
    /**
     * Flips on each type 4 animation to alternate the swipe direction, and is reset to true by
     * startRendering and by the end of rendering.
     */
    public Boolean swipeToggle = true;
    /**
     * True until the frames are handed to the service. While true, onStop may abort and onResume
     * may restart a render, and the Done handler may start one. The background button acts only
     * once it is false.
     */
    public Boolean readyToStart = true;
    public Boolean saveToGallery = true;
    /**
     * Starts the screenshot chain on the first tick of a render; see progressRunnable.
     */
    public Boolean pendingCapture = true;
    /**
     * Set when the slides finish before a name has been confirmed. The Done handler then starts
     * the service straight away instead of rendering again.
     */
    public Boolean renderFinished = false;
    public Boolean saveConfirmed = false;
    public Boolean processingInBackground;
    /**
     * Chosen in the save dialog as <name>.mp4 under StoragePaths.videoDir. A non-null value also
     * allows onResume to restart an aborted render.
     */
    public File outputFile = null;
    /**
     * Starts false, and onBackPressed does nothing while it is false.
     */
    public Boolean canExit = false;
    public Animation swipeRightAnim;
    public Animation swipeLeftAnim;
    public Animation headInAnim;
    public Animation handComeLeftAnim;
    public Animation handComeRightAnim;
    public Animation arrowFadeInAnim;
    public Animation crossCome1Anim;
    public Animation crossCome2Anim;
    public Animation crossCome3Anim;
    public Animation crossCome4Anim;
    public Animation centerZoomRotateAnim;
    public Animation zoomInTextAnim;
    public Animation zoomOutTextAnim;
    /**
     * Reports progress for either stage with a 0 to 100 value. true updates the first stage. false
     * shows the second stage: it marks the first stage as done with the main bar full at 10000 and
     * animates the second bar. Any exception is caught and printed, including the null pointer
     * raised when the static views were never looked up or useMainBar is null, so callers are
     * never interrupted.
     */
    public static void updateProgressUi(Boolean useMainBar, final int progressValue) {
        try {
            if (useMainBar) {
                try {
                    effectsText.setText("(" + progressValue + "%)");
                    animateProgressBar(mainProgressBar, progressValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // In the second stage, a value of 42 shows "(42%)" in renderText and animates
                // secondProgressBar to 4200, while the first-stage bar and label are forced to
                // full.
                try {
                    renderText.setText("(" + progressValue + "%)");
                    effectsText.setText("(100%)");
                    titleText.setText("Process Running (2/2) ");
                    mainProgressBar.setProgress(10000);
                    animateProgressBar(secondProgressBar, progressValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * API level 26 is the first level where startForegroundService exists and where the home
     * intent gets FLAG_ACTIVITY_NEW_TASK in the button handlers.
     */
    public Boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Builds a non-cancelable dialog that proposes a timestamp file name. Done either starts a
     * render or, when frames are already finished, starts the encoding service; Cancel finishes
     * the activity. Every exception while building the dialog is caught, so a failure leaves the
     * screen without a dialog.
     */
    public void showSaveDialog() {
        try {
            final Dialog dialogFrame = new Dialog(this);
            dialogFrame.setContentView(R.layout.lyrical_dialog_save);
            dialogFrame.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            LinearLayout doneLayout = dialogFrame.findViewById(R.id.llDone);
            LinearLayout cancelLayout = dialogFrame.findViewById(R.id.llCancel);
            final EditText nameInput = dialogFrame.findViewById(R.id.editText);

            System.currentTimeMillis();

            // The pattern gives a two-digit day, a two-digit month, a four-digit year, then
            // minutes and seconds. Hours are not included, so default names made at the same
            // minute and second of different hours on one day are equal. java.sql.Time extends
            // java.util.Date, so the formatter accepts it.
            SimpleDateFormat timeFormat = new SimpleDateFormat("ddMMyyyymmss");

            Time now = new Time(System.currentTimeMillis());
            if (ApiConfig.fileNamePrefix != "") {
                nameInput.setText("MyPic_Lyrical_" + timeFormat.format(now));
            } else {
                nameInput.setText(timeFormat.format(now));
            }

            doneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View doneButton) {

                    // A blank name sets an error on the field and returns before the dialog is
                    // dismissed, so the user must type a name or cancel.
                    if (nameInput.getText().toString() == "" || nameInput.getText().toString() == null
                            || nameInput.getText().toString().equalsIgnoreCase("")) {
                        nameInput.setError("Enter Files Name ");
                        return;
                    }

                    // An existing file with the same name is deleted right away, so the new output
                    // replaces it instead of clashing with it.
                    MagicSaveActivity.this.outputFile = new File(StoragePaths.videoDir, nameInput.getText().toString() + ".mp4");
                    if (MagicSaveActivity.this.outputFile.exists()) {
                        MagicSaveActivity.this.outputFile.delete();
                    }
                    // saveConfirmed is set just before the check, so the branch depends only on
                    // renderFinished. When the slides already finished, encoding starts at once
                    // with the same extras and the same API 26 split as in progressRunnable.
                    MagicSaveActivity.this.saveConfirmed = true;
                    if (MagicSaveActivity.this.renderFinished && MagicSaveActivity.this.saveConfirmed) {
                        MagicSaveActivity.this.readyToStart = false;
                        MagicSaveActivity.this.redText.setVisibility(View.INVISIBLE);
                        MagicSaveActivity.this.backgroundButton.setEnabled(true);
                        MagicSaveActivity.this.backgroundButton.setTextColor(Color.WHITE);
                        MagicSaveActivity.this.backgroundButton.setText("Run in Background");
                        MagicSaveActivity.this.saveToGallery = false;
                        MagicSaveActivity.this.processingInBackground = true;
                        MagicSaveActivity.titleText.setText("Process Running (2/2) ");
                        if (MagicSaveActivity.this.isOreoOrLater()) {
                            Intent serviceIntent = new Intent(MagicSaveActivity.this, lyrical_BackgroundService.class);
                            serviceIntent.putExtra("audiopath", ApiConfig.audioPath);
                            serviceIntent.putExtra("OutputPath", MagicSaveActivity.this.outputFile);
                            serviceIntent.putExtra("setSave", MagicSaveActivity.this.saveToGallery);
                            MagicSaveActivity.this.startForegroundService(serviceIntent);
                        } else {
                            Intent serviceIntent = new Intent(MagicSaveActivity.this, lyrical_BackgroundService.class);
                            serviceIntent.putExtra("audiopath", ApiConfig.audioPath);
                            serviceIntent.putExtra("OutputPath", MagicSaveActivity.this.outputFile);
                            serviceIntent.putExtra("setSave", MagicSaveActivity.this.saveToGallery);
                            MagicSaveActivity.this.startService(serviceIntent);
                        }
                    } else if (StoragePaths.frameDir != null && !MagicSaveActivity.inBackgroundMode && MagicSaveActivity.this.readyToStart) {
                        // A fresh render starts only when slide frames exist (frameDir is
                        // non-null), the screen is not the background-mode variant, and nothing
                        // has been handed off yet. The frame store is reset and all three flags
                        // are set before startRendering, because the tick and capture loops test
                        // them.
                        try {
                            StoragePaths.resetFrames();
                            MagicSaveActivity.this.processingActive = true;
                            MagicSaveActivity.this.captureEnabled = true;
                            MagicSaveActivity.this.pendingCapture = true;
                            MagicSaveActivity.this.startRendering();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for both branches and also when neither applies, so the progress
                    // area becomes visible after any accepted name.
                    dialogFrame.dismiss();
                    MagicSaveActivity.this.progressContainer.setVisibility(View.VISIBLE);
                }
            });

            // Cancel closes the dialog and the whole activity without rendering anything.
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View cancelButton) {
                    dialogFrame.dismiss();
                    MagicSaveActivity.this.finish();
                }
            });

            // With cancel disabled, back presses and outside touches cannot close the dialog, so
            // one of its two buttons must be used.
            dialogFrame.setCancelable(false);
            dialogFrame.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a type code from progressRunnable: 0 branches again on the theme, 1 and 2 are
     * head-and-hand entrances, 3 is arrow fade, 4 is an alternating swipe, 5 is rubber band and 6
     * is fade. Any running rainbow animator is cancelled first, so a line change stops the
     * previous line's colour sweep.
     */
    public void applyTextAnimation(int animationType) {
        try {
            if (textAnimator != null) {
                try {
                    textAnimator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (animationType) {

            // Type 0 splits on MagicVideoEditActivity.themeIndex. 6 is the rainbow sweep, 7 the
            // cross entrances, 8 zoom-rotate, 9 the typewriter, 10 zoom-in and 11 zoom-out. Any
            // other theme fades all lines in.
            case 0:
                if (MagicVideoEditActivity.themeIndex == 6) {
                    if (!(textViews == null || textViews[0] == null)) {
                        String lineText = textViews[0].getText().toString();
                        final RainbowSpan rainbowSpan = new RainbowSpan(this);
                        SpannableString spannableText = new SpannableString(lineText);
                        // The span covers the whole first line with no flags. Only the first line
                        // gets the rainbow; lines two and three just fade in below.
                        spannableText.setSpan(rainbowSpan, 0, lineText.length(), 0);
                        // The offset sweeps from 0 to 100 over 180 s, with one repeat. A line
                        // stays on screen for about 5 s before the next tick cancels it, so each
                        // line sees about 5 / 180 × 100 ≈ 2.8 units, which shifts the gradient by
                        // about 2.8 gradient lengths.
                        textAnimator = ObjectAnimator.ofFloat(rainbowSpan, COLOR_OFFSET_PROPERTY, new float[]{0.0f, 100.0f});
                        textAnimator.setEvaluator(new FloatEvaluator());
                        // Setting the same spannable again on each frame makes the TextView
                        // redraw, and that is when RainbowSpan.updateDrawState picks up the new
                        // offset.
                        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                MagicSaveActivity.this.textViews[0].setText(spannableText);
                            }
                        });
                        textAnimator.setInterpolator(new LinearInterpolator());
                        textAnimator.setDuration(180000);
                        textAnimator.setRepeatCount(1);
                        textAnimator.start();
                        if (textViews.length > 1 && textViews[1] != null) {
                            YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
                            builder.duration(2500);
                            builder.playOn(this.textViews[1]);
                            if (textViews.length > 2 && textViews[2] != null) {
                                YoYo.AnimationComposer builder3 = YoYo.with(Techniques.FadeIn);
                                builder3.duration(2500);
                                builder3.playOn(this.textViews[2]);
                            }
                        }

                    }
                } else if (MagicVideoEditActivity.themeIndex == 7) {
                    if (!(textViews == null || textViews[0] == null)) {
                        // Theme 7 picks the entrance by direction: 1 to 4 map to cross_come1 to
                        // cross_come4. Direction values outside 0 to 4 start no animation, and the
                        // line appears without an entrance.
                        if (MagicVideoEditActivity.directionIndex == 0) {
                            // With direction 0, LyricViews.alternate chooses between the first
                            // and the fourth cross entrance.
                            if (!LyricViews.alternate) {

                                this.textViews[0].startAnimation(this.crossCome1Anim);

                            } else {

                                this.textViews[0].startAnimation(this.crossCome4Anim);

                            }

                        } else if (MagicVideoEditActivity.directionIndex == 1) {
                            this.textViews[0].startAnimation(this.crossCome1Anim);

                        } else if (MagicVideoEditActivity.directionIndex == 2) {
                            this.textViews[0].startAnimation(this.crossCome2Anim);

                        } else if (MagicVideoEditActivity.directionIndex == 3) {
                            this.textViews[0].startAnimation(this.crossCome3Anim);

                        } else if (MagicVideoEditActivity.directionIndex == 4) {
                            this.textViews[0].startAnimation(this.crossCome4Anim);

                        }

                    }
                } else if (MagicVideoEditActivity.themeIndex == 8) {

                    if (!(textViews == null || textViews[0] == null)) {
                        // Theme 8 uses the same zoom-rotate entrance for every direction from 0 to
                        // 4, and none for other values.
                        if (MagicVideoEditActivity.directionIndex == 0) {
                            if (!LyricViews.alternate) {

                                this.textViews[0].startAnimation(this.centerZoomRotateAnim);

                            } else {

                                this.textViews[0].startAnimation(this.centerZoomRotateAnim);

                            }

                        } else if (MagicVideoEditActivity.directionIndex == 1) {
                            this.textViews[0].startAnimation(this.centerZoomRotateAnim);

                        } else if (MagicVideoEditActivity.directionIndex == 2) {
                            this.textViews[0].startAnimation(this.centerZoomRotateAnim);

                        } else if (MagicVideoEditActivity.directionIndex == 3) {
                            this.textViews[0].startAnimation(this.centerZoomRotateAnim);

                        } else if (MagicVideoEditActivity.directionIndex == 4) {
                            this.textViews[0].startAnimation(this.centerZoomRotateAnim);

                        }

                    }

                } else if (MagicVideoEditActivity.themeIndex == 9) {
                    if (!(textViews == null || textViews[0] == null)) {
                        // The typewriter restarts from character 0 on the new line's text. The
                        // highlight is drawn over that text, so the TextView's content must be set
                        // before this runs.
                        typewriterIndex = 0;
                        typewriterText = textViews[0].getText().toString();
                        int textLength = typewriterText.length();
                        // Worked values: 45 characters give 1500 ms, 35 give 2000 ms, and both 40
                        // and 25 give 2500 ms. Exactly 40 falls in the 2500 ms group because the
                        // middle test accepts 40 and above. So 35 characters step every 2000 / 35
                        // = 57 ms, and 40 every 2500 / 40 = 62 ms.
                        int displayTimeMs = textLength > 40 ? 1500 : (textLength >= 40 || textLength <= 30) ? 2500 : 2000;
                        // Integer division spreads that time over the characters. For example, 25
                        // characters give 2500 / 25 = 100 ms each, and 45 characters give 1500 /
                        // 45 = 33 ms each. An empty line counts as one character.
                        typewriterDelay = displayTimeMs / Math.max(textLength, 1);
                        // A new Handler is made for each line and the chain starts at once with
                        // index 0, which highlights nothing.
                        typewriterHandler = new Handler();
                        typewriterHandler.post(typewriterRunnable);
                    }

                } else if (MagicVideoEditActivity.themeIndex == 10) {

                    if (!(textViews == null || textViews[0] == null)) {
                        if (MagicVideoEditActivity.directionIndex == 0) {
                            if (!LyricViews.alternate) {

                                this.textViews[0].startAnimation(this.zoomInTextAnim);

                            } else {

                                this.textViews[0].startAnimation(this.zoomInTextAnim);

                            }

                        } else if (MagicVideoEditActivity.directionIndex == 1) {
                            this.textViews[0].startAnimation(this.zoomInTextAnim);

                        } else if (MagicVideoEditActivity.directionIndex == 2) {
                            this.textViews[0].startAnimation(this.zoomInTextAnim);

                        } else if (MagicVideoEditActivity.directionIndex == 3) {
                            this.textViews[0].startAnimation(this.zoomInTextAnim);

                        } else if (MagicVideoEditActivity.directionIndex == 4) {
                            this.textViews[0].startAnimation(this.zoomInTextAnim);

                        }

                    }

                } else if (MagicVideoEditActivity.themeIndex == 11) {
                    // Theme 11 uses only the zoom-out entrance on the first line. startRendering
                    // also starts an extra effect for this theme.
                    if (!(textViews == null || textViews[0] == null)) {
                        textViews[0].startAnimation(zoomOutTextAnim);
                    }
                } else if (!(textViews == null || textViews[0] == null)) {
                    // Fallback for theme 0 and any theme routed here without a case of its own:
                    // each line fades in over 2.5 s using the YoYo animation library.
                    YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
                    builder.duration(2500);
                    builder.playOn(this.textViews[0]);
                    if (textViews.length > 1 && textViews[1] != null) {
                        YoYo.AnimationComposer builder2 = YoYo.with(Techniques.FadeIn);
                        builder2.duration(2500);
                        builder2.playOn(this.textViews[1]);
                        if (textViews.length > 2 && textViews[2] != null) {
                            YoYo.AnimationComposer builder3 = YoYo.with(Techniques.FadeIn);
                            builder3.duration(2500);
                            builder3.playOn(this.textViews[2]);
                        }
                    }
                }
                return;
            // Theme 1 left variant: head-in for the first and third lines and a hand entering from
            // the left for the second. An Animation started again on the same view simply
            // restarts.
            case 1:
                if (!(textViews == null || textViews[0] == null)) {
                    textViews[0].startAnimation(headInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(handComeLeftAnim);

                    }
                }
                if (!(textViews == null || textViews[0] == null)) {
                    textViews[0].startAnimation(headInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(handComeLeftAnim);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].startAnimation(headInAnim);
                        }
                    }
                }
                return;
            // Theme 1 right variant, the same as type 1 but with the second line entering from the
            // right.
            case 2:
                if (!(textViews == null || textViews[0] == null)) {
                    textViews[0].startAnimation(headInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(handComeRightAnim);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].startAnimation(headInAnim);
                        }
                    }
                }
                return;

            // Theme 2 plays the same arrow fade on every present line. The three views share one
            // Animation object, so they run in step.
            case 3:
                if (!(textViews == null || textViews[0] == null)) {
                    textViews[0].startAnimation(arrowFadeInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(arrowFadeInAnim);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].startAnimation(arrowFadeInAnim);
                        }
                    }
                }

                return;
            // Theme 3 alternates on every tick. With swipeToggle starting true, slide 1 swipes
            // right, slide 2 left, slide 3 right, and so on.
            case 4:
                if (swipeToggle) {
                    swipeToggle = false;
                    if (!(textViews == null || textViews[0] == null)) {
                        textViews[0].startAnimation(swipeRightAnim);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].startAnimation(swipeRightAnim);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].startAnimation(swipeRightAnim);
                            }
                        }

                    }
                } else {
                    swipeToggle = true;

                    if (!(textViews == null || textViews[0] == null)) {
                        textViews[0].startAnimation(swipeLeftAnim);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].startAnimation(swipeLeftAnim);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].startAnimation(swipeLeftAnim);
                            }


                        }
                    }


                }
                return;
            // Theme 4: a 700 ms rubber-band bounce on each present line.
            case 5:
                if (!(textViews == null || textViews[0] == null)) {
                    YoYo.AnimationComposer builder = YoYo.with(Techniques.RubberBand);
                    builder.duration(700);
                    builder.playOn(this.textViews[0]);
                    if (textViews.length > 1 && textViews[1] != null) {
                        YoYo.AnimationComposer builder2 = YoYo.with(Techniques.RubberBand);
                        builder2.duration(700);
                        builder2.playOn(this.textViews[1]);
                        if (textViews.length > 2 && textViews[2] != null) {
                            YoYo.AnimationComposer builder3 = YoYo.with(Techniques.RubberBand);
                            builder3.duration(700);
                            builder3.playOn(this.textViews[2]);
                        }
                    }
                }
                return;
            // Theme 5: the same 2.5 s fade as the type 0 fallback.
            case 6:
                if (!(textViews == null || textViews[0] == null)) {
                    YoYo.AnimationComposer builder = YoYo.with(Techniques.FadeIn);
                    builder.duration(2500);
                    builder.playOn(this.textViews[0]);
                    if (textViews.length > 1 && textViews[1] != null) {
                        YoYo.AnimationComposer builder2 = YoYo.with(Techniques.FadeIn);
                        builder2.duration(2500);
                        builder2.playOn(this.textViews[1]);
                        if (textViews.length > 2 && textViews[2] != null) {
                            YoYo.AnimationComposer builder3 = YoYo.with(Techniques.FadeIn);
                            builder3.duration(2500);
                            builder3.playOn(this.textViews[2]);
                        }
                    }
                }
                return;
            // Unknown codes only have the effect of the cancel done at the top.
            default:
                return;
        }
    }

    public final void onLayoutReady() {
    }

    public void showSaveDialogAgain() {
        showSaveDialog();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while canExit is false. When it is true, the main screen is
        // started on a cleared task with the shared transition, and this screen finishes.
        if (canExit) {
            super.onBackPressed();
            System.gc();
            Intent intent = new Intent(MagicSaveActivity.this, MainActivity.class);
            // The main screen starts on a cleared task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MagicSaveActivity.this.startActivity(intent);
            ActivityTransitionHelper.applyTransition(MagicSaveActivity.this);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause, whatever the render state.
        isResumed = false;

    }

    @Override
    public void onResume() {
        super.onResume();

        ApiConfig.appInForeground = true;
        // Restarts a render that onStop aborted, but only when a name has been chosen, nothing has
        // been handed off yet, and the tick loop is not already running. Frame numbering starts at
        // Image-0 again because onStop reset the counter.
        if (!inBackgroundMode && readyToStart && outputFile != null) {
            if (!processingActive) {
                try {
                    StoragePaths.resetFrames();
                    processingActive = true;
                    captureEnabled = true;
                    pendingCapture = true;
                    startRendering();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        isResumed = true;
        // Opens the sharing screen on a cleared task. backFromGallery is passed as false.
        if (shareOnResume) {
            Intent intent = new Intent(getApplicationContext(), Magic_Activity_Shararing.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("android.intent.extra.TEXT", shareText);
            intent.putExtra("backFromGallery", false);
            startActivity(intent);
            shareOnResume = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        ApiConfig.appInForeground = false;
        // When the screen stops before hand-off, the capture in progress is abandoned. Both loops
        // stop, the line animations end, counters and the bar return to 0, and the frame store is
        // reset. After hand-off, readyToStart is false, so leaving the screen does not disturb the
        // service.
        if (!inBackgroundMode && readyToStart) {
            try {
                processingActive = false;
                // The null checks are needed because the final tick sets the handlers and the
                // screenshot runnable to null.
                if (!(progressHandler == null || progressRunnable == null)) {
                    progressHandler.removeCallbacks(progressRunnable);
                }
                if (!(screenshotHandler == null || screenshotRunnable == null)) {
                    screenshotHandler.removeCallbacks(screenshotRunnable);
                }
                if (!(textViews == null || textViews[0] == null)) {
                    textViews[0].clearAnimation();
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].clearAnimation();
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].clearAnimation();
                        }
                    }
                }
                // Zeroing the counters lets a restart from onResume replay slides 1 to 8 and
                // renumber frames from Image-0.
                progressTicks = 0;
                progressPercent = 0.0f;
                screenshotCount = 0;
                mainProgressBar.setProgress(0);
                effectsText.setText("(0%)");
                StoragePaths.resetFrames();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores only the transformer class's simple name, and toString returns it. Printing an entry
     * gives a name such as "PageTransformerTheme1", not an object id.
     */
    public static final class PageTransformerEntry {
        public final String className;

        public PageTransformerEntry(Class<? extends ViewPager.PageTransformer> clazz) {
            this.className = clazz.getSimpleName();
        }

        @Override
        public String toString() {
            return this.className;
        }
    }

    /**
     * Shows one slide. The EXTRA_POSITION argument is 1-based, so position 1 loads imageNames[0],
     * "0.jpg", from StoragePaths.frameDir. The file is decoded to a bitmap first and then given to
     * Glide. Decode failures that throw are caught and leave the ImageView empty.
     */
    public static class ImagePageFragment extends Fragment {

        /**
         * Eight names to match the eight pages of SlidePagerAdapter. A position outside 1 to 8
         * falls outside this array, and the resulting exception is caught.
         */
        public String[] imageNames = {"0.jpg", "1.jpg", "2.jpg","3.jpg","4.jpg","5.jpg","6.jpg","7.jpg"};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int position = getArguments().getInt("EXTRA_POSITION");
            RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.lyrical_adepter_save_viewpager, container, false);
            ImageView imageView = rootView.findViewById(R.id.imageview);
            System.gc();
            try {
                Glide.with(getContext()).load(BitmapFactory.decodeFile(StoragePaths.frameDir + "/" + this.imageNames[position - 1])).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * A fixed-count adapter with eight pages, where page p gets EXTRA_POSITION p + 1. With
     * FragmentPagerAdapter, fragments that have been created are kept by the FragmentManager and
     * only their views are detached when pages scroll away.
     */
    public final class SlidePagerAdapter extends FragmentPagerAdapter {
        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            try {
                Bundle args = new Bundle();
                args.putInt("EXTRA_POSITION", position + 1);
                fragment = new ImagePageFragment();
                fragment.setArguments(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }
    }

    /**
     * Resets the per-render state, attaches a fresh adapter at the first page, starts or clears
     * the extra theme effect, and posts the first tick after 100 ms. The caller must have set
     * processingActive, captureEnabled and pendingCapture to true, or the ticks and captures will
     * not run.
     */
    public void startRendering() {
        progressHandler = new Handler();
        screenshotHandler = new Handler();
        progressHandler.removeCallbacks(this.progressRunnable);
        progressHandler.removeCallbacksAndMessages(null);
        if (progressHandler != null) {
            if (progressRunnable != null) {
                progressHandler.removeCallbacks(progressRunnable);
            }
        }
        if (screenshotHandler != null) {
            if (screenshotRunnable != null) {
                screenshotHandler.removeCallbacks(screenshotRunnable);
            }
        }
        lineIndex = 0;
        swipeToggle = true;
        if (textContainer.getChildCount() > 0) {
            textContainer.removeAllViews();
        }
        // A new adapter and a jump back to initialPage make a restarted render begin from the
        // first slide, not from wherever the pager stopped.
        pagerAdapter = new SlidePagerAdapter(MagicSaveActivity.this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPage);
        if (!(textViews == null || textViews[0] == null)) {
            textViews[0].clearAnimation();
            if (textViews.length > 1 && textViews[1] != null) {
                textViews[1].clearAnimation();
                if (textViews.length > 2 && textViews[2] != null) {
                    textViews[2].clearAnimation();
                }
            }
        }
        if (!(progressHandler == null || progressRunnable == null)) {
            try {


                // Themes 6, 9 and 11 mark PreviewState.rendering and add one effect drawn on
                // animationLayout using textColors. Every other theme cancels and clears any
                // leftover effects, so an effect from an earlier theme does not show up in this
                // render.
                if (MagicVideoEditActivity.themeIndex == 6 || MagicVideoEditActivity.themeIndex == 9 || MagicVideoEditActivity.themeIndex == 11) {
                    try {
                        PreviewState.rendering = true;


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MagicSaveActivity.this.activeEffects.add(
                            AnimationEffectFactory.create(MagicSaveActivity.this.animationLayout, MagicSaveActivity.this.textColors)
                                    .start()
                    );

                } else {
                try {
                    if (MagicSaveActivity.this.activeEffects.size() != 0) {
                        try {
                            for (AnimationEffect effect : MagicSaveActivity.this.activeEffects) {
                                effect.cancel();
                            }
                            MagicSaveActivity.this.activeEffects.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
                // The 100 ms delay lets the adapter and pager settle before the first tick selects
                // page 0.
                progressHandler.postDelayed(this.progressRunnable, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen makes the window take the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lyrical_activity_save);
        currentActivity = this;
        AdLoader.loadBanner(this, findViewById(R.id.llAdview));
        ApiConfig.appInForeground = true;
        // The background-mode variant only wires up the title, progress bars and the "Run in
        // Background" button, which is enabled at once. No pager, lyric views, save dialog or
        // render is set up, so updateProgressUi is what fills this screen.
        if (inBackgroundMode) {
            titleText = findViewById(R.id.tv_title);
            backProcessLayout = findViewById(R.id.rl_back_process_btn);
            renderText = findViewById(R.id.tv_randder);
            effectsText = findViewById(R.id.tv_effects);
            redText = findViewById(R.id.tv_red);
            redText.setVisibility(View.INVISIBLE);

            bannerAds = findViewById(R.id.banner_ads);
            backgroundButton = findViewById(R.id.btn_backprocess);
            progressContainer = findViewById(R.id.progress_lv);
            secondProgressContainer = findViewById(R.id.progress_lv1);
            mainProgressBar = findViewById(R.id.progressBar);
            secondProgressBar = findViewById(R.id.progressBar1);
            mainProgressBar.setMax(10000);
            secondProgressBar.setMax(10000);
            progressContainer.setVisibility(View.VISIBLE);
            mainProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            secondProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            backgroundButton.setEnabled(true);
            backgroundButton.setTextColor(Color.WHITE);
            backgroundButton.setText("Run in Background");
            backgroundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both branches send the user to the home screen, moving this task to the
                    // background. Because inBackgroundMode is true, onStop then leaves everything
                    // untouched.
                    if (MagicSaveActivity.this.isOreoOrLater()) {
                        Intent startMain = new Intent();
                        startMain.setAction("android.intent.action.MAIN");
                        startMain.addCategory("android.intent.category.HOME");
                        // FLAG_ACTIVITY_NEW_TASK is added only on API 26 and later.
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MagicSaveActivity.this.startActivity(startMain);
                        return;
                    }
                    Intent startMain = new Intent();
                    startMain.setAction("android.intent.action.MAIN");
                    startMain.addCategory("android.intent.category.HOME");
                    MagicSaveActivity.this.startActivity(startMain);
                }
            });
            if (!(extraLayout == null || bannerAds == null)) {
            }
        } else {
            bannerAds = findViewById(R.id.banner_ads);
            viewPager = findViewById(R.id.container);
            videoFrame = findViewById(R.id.video_frame);
            videoView = findViewById(R.id.video_frame);
            touchLayout = findViewById(R.id.lv_touch);
            hideLayout = findViewById(R.id.lv_hide);
            playButton = findViewById(R.id.play_button);
            renderText = findViewById(R.id.tv_randder);
            effectsText = findViewById(R.id.tv_effects);
            titleText = findViewById(R.id.tv_title);
            backgroundButton = findViewById(R.id.btn_backprocess);
            swipeRightAnim = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
            swipeLeftAnim = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
            AnimationUtils.loadAnimation(this, R.anim.enter_anim_rtl);
            AnimationUtils.loadAnimation(this, R.anim.exit_anim_rtl);
            AnimationUtils.loadAnimation(this, R.anim.shake);
            AnimationUtils.loadAnimation(this, R.anim.anim_left);

            headInAnim = AnimationUtils.loadAnimation(this, R.anim.head_in);
            handComeLeftAnim = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
            handComeRightAnim = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
            arrowFadeInAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);
            crossCome1Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
            crossCome2Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
            crossCome4Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
            crossCome3Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
            centerZoomRotateAnim = AnimationUtils.loadAnimation(this, R.anim.center_zoom_rotate);
            zoomInTextAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text);
            zoomOutTextAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text);
            animationLayout = findViewById(R.id.animation_lv);
            textContainer = findViewById(R.id.rlText);
            LyricViews.clearLines();
            textViews = LyricViews.createLineViews(this, textContainer, lineIndex, 12);
            bitmapOptions = new BitmapFactory.Options();
            // inSampleSize 8 asks a decoder to keep every eighth pixel in each dimension, so an
            // image would decode at 1/64 of its pixel count.
            bitmapOptions.inSampleSize = 8;
            // Anything left posted on the two handlers made with this instance is dropped before
            // setup continues.
            progressHandler.removeCallbacksAndMessages(null);
            screenshotHandler.removeCallbacksAndMessages(null);
            if (StoragePaths.frameDir != null) {
                // Transformers are set only when frames exist. Theme 1 uses
                // PageTransformerTheme15, 2 uses AltPageTransformer, 3 uses
                // PageTransformerTheme12, 4 uses PageTransformerTheme8 and 5 uses
                // PageTransformerTheme4. Themes 0 and 6 to 11 use DefaultPageTransformer, and any
                // other value keeps the pager's default. The true argument asks ViewPager to draw
                // pages in reverse order.
                if (MagicVideoEditActivity.themeIndex == 0) {
                    viewPager.setPageTransformer(true, new DefaultPageTransformer());
                } else if (MagicVideoEditActivity.themeIndex == 1) {
                    viewPager.setPageTransformer(true, new PageTransformerTheme15());
                } else if (MagicVideoEditActivity.themeIndex == 2) {
                    viewPager.setPageTransformer(true, new AltPageTransformer());
                } else if (MagicVideoEditActivity.themeIndex == 3) {
                    viewPager.setPageTransformer(true, new PageTransformerTheme12());
                } else if (MagicVideoEditActivity.themeIndex == 4) {
                    viewPager.setPageTransformer(true, new PageTransformerTheme8());
                } else if (MagicVideoEditActivity.themeIndex == 5) {
                    viewPager.setPageTransformer(true, new PageTransformerTheme4());
                } else if (MagicVideoEditActivity.themeIndex == 6) {
                    viewPager.setPageTransformer(true, new DefaultPageTransformer());
                } else if (MagicVideoEditActivity.themeIndex == 7) {
                    viewPager.setPageTransformer(true, new DefaultPageTransformer());
                } else if (MagicVideoEditActivity.themeIndex == 8) {
                    viewPager.setPageTransformer(true, new DefaultPageTransformer());
                } else if (MagicVideoEditActivity.themeIndex == 9 || MagicVideoEditActivity.themeIndex == 10 || MagicVideoEditActivity.themeIndex == 11) {
                    viewPager.setPageTransformer(true, new DefaultPageTransformer());
                }
            }
            if (StoragePaths.frameDir != null) {
                // The adapter is attached here so the first slide shows behind the dialog.
                // startRendering replaces it with a fresh one.
                pagerAdapter = new SlidePagerAdapter(MagicSaveActivity.this.getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(initialPage);
            }
            backProcessLayout = findViewById(R.id.rl_back_process_btn);
            progressContainer = findViewById(R.id.progress_lv);
            secondProgressContainer = findViewById(R.id.progress_lv1);
            mainProgressBar = findViewById(R.id.progressBar);
            secondProgressBar = findViewById(R.id.progressBar1);
            // Both bars get the same 10000 maximum and the same drawable, so a percentage maps to
            // them the same way.
            mainProgressBar.setMax(10000);
            secondProgressBar.setMax(10000);
            mainProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            secondProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.curved_progress_bar_main));
            redText = findViewById(R.id.tv_red);
            backgroundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until the service has been started and readyToStart is
                    // false. After that, the service's runInBackground flag is set, the red notice
                    // is hidden and the user is sent to the home screen.
                    if (!MagicSaveActivity.this.readyToStart) {
                        try {
                            MagicSaveActivity.this.readyToStart = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Sets a static flag on the service class itself, so the already
                            // running service can see that the user chose to leave.
                            lyrical_BackgroundService.runInBackground = true;
                            MagicSaveActivity.this.redText.setVisibility(View.INVISIBLE);

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        if (MagicSaveActivity.this.isOreoOrLater()) {
                            try {
                                Intent startMain = new Intent();
                                startMain.setAction("android.intent.action.MAIN");
                                startMain.addCategory("android.intent.category.HOME");
                                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MagicSaveActivity.this.startActivity(startMain);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        } else {
                            try {
                                Intent startMain = new Intent();
                                startMain.setAction("android.intent.action.MAIN");
                                startMain.addCategory("android.intent.category.HOME");

                                MagicSaveActivity.this.startActivity(startMain);
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                        }
                    }
                }
            });
            // The dialog opens on every creation of the normal variant. Rendering waits for Done,
            // while the title already shows stage 1 of 2.
            showSaveDialog();
            titleText.setText("Process Running (1/2) ");
            onLayoutReady();
        }

    }

    /**
     * Writes one JPEG of the given view to StoragePaths.screenshotDir as Image-N.jpg, using the
     * view's drawing cache. Errors, including out-of-memory, are caught and printed so the capture
     * loop keeps going.
     */
    public void takeScreenShotOfViewmagic(View mainView) {
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The target folders are created if needed before each write.
            StoragePaths.ensureDirectories();
            mainView.setDrawingCacheEnabled(true);
            mainView.buildDrawingCache(true);
            // The cache is switched off right after it is copied into a new bitmap, so the cache
            // does not stay in memory between frames.
            Bitmap bm = Bitmap.createBitmap(mainView.getDrawingCache());
            mainView.setDrawingCacheEnabled(false);
            String saveDir = StoragePaths.screenshotDir;
            // The post-increment makes the first frame Image-0.jpg and the next Image-1.jpg,
            // whether or not the write below succeeds.
            String fileName = "Image-" + screenshotCount++ + ".jpg";
            Log.e("BackGround IMAGES", fileName);
            try {
                FileOutputStream outStr = new FileOutputStream(new File(saveDir, fileName));
                // Quality 90 on the 0 to 100 JPEG scale.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, outStr);
                outStr.close();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Releases the bitmap's pixel memory right away, since a new one is made every 45 ms.
            if (bm != null) {
                bm.recycle();
            }
        } catch (OutOfMemoryError e5) {
            e5.printStackTrace();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }

    /**
     * Runs once when the class loads and appends the 17 entries to the static list in numeric
     * order. Nothing here clears the list first, so it relies on the class loading only once.
     */
    static
    {
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme1.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme2.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme3.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme4.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme5.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme6.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme7.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme8.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme9.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme10.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme11.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme12.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme13.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme14.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme15.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme16.class));
        pageTransformers.add(new PageTransformerEntry(PageTransformerTheme17.class));

    }

    /**
     * Animates the bar's "progress" property from its current value to progress × 100 over 500 ms,
     * slowing down toward the end. For 37 the bar glides to 3700 of 10000. The target must be
     * scaled by 100 because both bars use a 10000 maximum.
     */
    public static void animateProgressBar(final ProgressBar progressBar, final int progress) {
        // The start value is read from the bar itself, so an animation that starts while another
        // is running picks up from wherever the bar is at that moment.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", new int[]{progressBar.getProgress(), progress * 100});
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * Paints text with a moving rainbow gradient. UpdateAppearance marks the span as affecting
     * only how text draws, so re-setting the text is enough to redraw it without new layout. The
     * shader shifts sideways in proportion to offset, and COLOR_OFFSET_PROPERTY animates that
     * offset.
     */
    public static class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        public final int[] colors;
        public Shader gradient = null;
        public float offset = 0.0f;
        public Matrix transformMatrix = new Matrix();

        public RainbowSpan(Context context) {
            // The colours come from the R.array.rainbow resource, in that order, along the
            // gradient.
            this.colors = context.getResources().getIntArray(R.array.rainbow);
        }

        public float getOffset() {
            return this.offset;
        }

        public void setOffset(float offset) {
            this.offset = offset;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setStyle(Paint.Style.FILL);
            // One gradient length is the number of colours times the text size. For example, 6
            // colours at 30 px text give a 180 px gradient, so one colour band is about one text
            // height.
            float layerHeight = ((float) this.colors.length) * tp.getTextSize();
            // The gradient is built lazily with the first paint's text size and then reused. A
            // later change in text size does not resize it. MIRROR tiling repeats it back and
            // forth, so shifting it gives a continuous sweep.
            if (this.gradient == null) {
                this.gradient = new LinearGradient(0.0f, 0.0f, 0.0f, layerHeight, this.colors, null, Shader.TileMode.MIRROR);
            }
            this.transformMatrix.reset();
            // The gradient is defined vertically, and the 90° rotation turns it horizontal across
            // the text. The later translation moves it along x by offset × layer height, so an
            // offset of 1 shifts the colours by one full gradient length, which is 180 px in the
            // example above.
            this.transformMatrix.setRotate(90.0f);
            this.transformMatrix.postTranslate(this.offset * layerHeight, 0.0f);
            this.gradient.setLocalMatrix(this.transformMatrix);
            tp.setShader(this.gradient);
        }
    }

}
