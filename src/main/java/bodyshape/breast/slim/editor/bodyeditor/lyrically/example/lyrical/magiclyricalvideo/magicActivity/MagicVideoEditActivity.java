/*
 * Previews a lyric video: a ViewPager of eight image pages advances every 3.5 seconds while audio
 * plays, and on each advance the lyric line views are rebuilt and animated according to the static
 * themeIndex and directionIndex. Theme, color, font, case and direction choices change that shared
 * state and then restart the preview by calling stopTextAnimations and then startPlayback. The
 * next button stops the preview and looks in the ffmpeg directory. If an ffmpeg file is there, the
 * save screen opens; otherwise DownloadTask fetches a zip and UnzipTask unpacks it and opens the
 * save screen. Pausing or stopping releases the player and halts the animations.
 */
package bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicutils.Custom_ViewPager;
import bodyshape.breast.slim.editor.bodyeditor.magically.magical.video.maker.extra.get_native_code;
import bodyshape.editor.LoadingDialogFragment;
import bodyshape.editor.AppUtils;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.bumptech.glide.Glide;
import bodyshape.editor.PageTransformerTheme2;
import bodyshape.editor.PageTransformerTheme3;
import androidx.fragment.app.FragmentManager;
import bodyshape.editor.ApiConfig;
import bodyshape.editor.ColorPickerFlagView;
import bodyshape.editor.PageTransformerTheme6;
import bodyshape.editor.BaseActivity;
import bodyshape.editor.PageTransformerTheme7;
import bodyshape.editor.PageTransformerTheme1;
import bodyshape.editor.AdLoader;
import bodyshape.editor.DefaultPageTransformer;
import bodyshape.editor.PageTransformerTheme4;
import bodyshape.editor.AltPageTransformer;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import bodyshape.editor.PageTransformerTheme17;
import androidx.fragment.app.FragmentPagerAdapter;
import bodyshape.editor.PageTransformerTheme8;
import bodyshape.editor.PageTransformerTheme9;
import bodyshape.editor.PageTransformerTheme5;
import bodyshape.editor.PageTransformerTheme10;
import com.daimajia.androidanimations.library.YoYo;
import bodyshape.editor.ConfigReader;
import bodyshape.editor.PageTransformerTheme11;
import bodyshape.editor.PageTransformerTheme12;
import com.daimajia.androidanimations.library.Techniques;
import bodyshape.editor.AnimationEffectFactory;
import bodyshape.editor.InterstitialAdHelper;
import bodyshape.editor.PageTransformerTheme13;
import bodyshape.editor.AnimationEffect;
import bodyshape.editor.LyricViews;
import bodyshape.editor.PageTransformerTheme14;
import bodyshape.editor.PageTransformerTheme16;
import bodyshape.editor.StoragePaths;
import bodyshape.editor.PageTransformerTheme15;
import bodyshape.editor.FontPickerDialogFragment;
import bodyshape.editor.PreviewState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Acts as the click listener for the option views wired in onCreate and as the font picker's
 * callback target, so both kinds of input lead into the same restart logic.
 */
public class MagicVideoEditActivity extends BaseActivity implements View.OnClickListener, FontPickerDialogFragment.FontPickerListener {
    /**
     * Starts as the Montserrat asset loaded in onCreate and is replaced by onFontSelected; being
     * static, the choice outlives any one instance of the activity.
     */
    public static Typeface fontTypeface = null;
    /**
     * Assigned the instance being created in onCreate; as a static field it keeps pointing at the
     * latest instance.
     */
    public static Activity activeInstance;
    /**
     * Selected theme, 0 to 11. switchTheme sets it, while onCreate and a tap on the theme option
     * reset it to 0. autoPageRunnable and playTextAnimation read it to pick the text animation.
     */
    public static int themeIndex = 0;
    /**
     * Line text color. switchTheme sets a per-theme resource color, and the text color picker
     * stores the picked color unchanged.
     */
    public static int textColor = Color.WHITE;
    /**
     * Integer.MIN_VALUE has the bits 0x80000000, which as an ARGB color is alpha 0x80 with red,
     * green and blue all zero: the same form the background picker produces for a black pick.
     */
    public static int textBackgroundColor = Integer.MIN_VALUE;
    /**
     * Set by the direction buttons: 0 from lv_direction_random, 1 from lv_direction_top_left, 2
     * from lv_direction_top_right, 3 from lv_direction_bottom_left and 4 from
     * lv_direction_bottom_right. A value outside 0 to 4 makes the direction-checking chains start
     * nothing.
     */
    public static int directionIndex = 0;
    /**
     * Seventeen entries, one per PageTransformerTheme class, each reduced to its simple class name
     * by the static block below.
     */
    public static ArrayList<TransformerItem> transitionList = new ArrayList<>();
    /**
     * Checked only when directionIndex is 0. With theme 1, true selects animation 1 and false
     * selects animation 2.
     */
    public static Boolean alternateFlag = Boolean.TRUE;
    /**
     * Created in onCreate and shown by startUnzip while the archive is unpacked.
     * UnzipTask.onPostExecute dismisses it only when it has been added.
     */
    public static LoadingDialogFragment loadingDialog = null;
    /**
     * Lets ObjectAnimator read and write GradientTextSpan's progress as a Float through get and
     * set, so playTextAnimation can animate the span directly.
     */
    public static final Property<GradientTextSpan, Float> animatedColorSpanProperty = new Property<GradientTextSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {

        @Override
        public Float get(GradientTextSpan animatedColorSpan) {
            return animatedColorSpan.getProgress();
        }

        @Override
        public void set(GradientTextSpan animatedColorSpan, Float value) {
            animatedColorSpan.setProgress(value);
        }

    };

    static {
        // Runs once when the class loads, adding the transformers in order from theme 1 to theme
        // 17.
        transitionList.add(new TransformerItem(PageTransformerTheme1.class));
        transitionList.add(new TransformerItem(PageTransformerTheme2.class));
        transitionList.add(new TransformerItem(PageTransformerTheme3.class));
        transitionList.add(new TransformerItem(PageTransformerTheme4.class));
        transitionList.add(new TransformerItem(PageTransformerTheme5.class));
        transitionList.add(new TransformerItem(PageTransformerTheme6.class));
        transitionList.add(new TransformerItem(PageTransformerTheme7.class));
        transitionList.add(new TransformerItem(PageTransformerTheme8.class));
        transitionList.add(new TransformerItem(PageTransformerTheme9.class));
        transitionList.add(new TransformerItem(PageTransformerTheme10.class));
        transitionList.add(new TransformerItem(PageTransformerTheme11.class));
        transitionList.add(new TransformerItem(PageTransformerTheme12.class));
        transitionList.add(new TransformerItem(PageTransformerTheme13.class));
        transitionList.add(new TransformerItem(PageTransformerTheme14.class));
        transitionList.add(new TransformerItem(PageTransformerTheme15.class));
        transitionList.add(new TransformerItem(PageTransformerTheme16.class));
        transitionList.add(new TransformerItem(PageTransformerTheme17.class));
    }

    /**
     * Drives the moving gradient for theme 6. playTextAnimation and stopTextAnimations cancel it
     * before anything new starts.
     */
    public ObjectAnimator textAnimator;
    public Runnable typingRunnable;
    /**
     * Number of leading characters the typing step paints red. It runs from 0 up to the text
     * length and then resets to 0.
     */
    public int typingIndex;
    /**
     * Milliseconds between typing steps, derived from the text length in playTextAnimation.
     */
    public int typingDelay;
    /**
     * Runs typingRunnable. playTextAnimation replaces it with a new Handler each time theme 9
     * starts a line.
     */
    public Handler typingHandler;
    /**
     * Text of the first line being typed, copied from the first line view before typing starts.
     */
    public String typingText;
    /**
     * Gate for autoPageRunnable: while true, each run advances a page and reposts itself; false
     * ends the loop at the next run.
     */
    public Boolean isAutoPlaying;
    public ImageView btnplaypause;
    /**
     * Audio player for ApiConfig.audioUri. release leaves the field pointing at a released player.
     * startPlayback's seekTo on such a player then throws IllegalStateException, and its handler
     * creates and starts a fresh player.
     */
    public MediaPlayer mp;
    public GridView gv_Theme;
    public LinearLayout ll_list_theme;
    public TextView tv_next;
    public ImageView btn_back, img_back1;
    public View downloadDialogView;
    public RelativeLayout lv_cap;
    public RelativeLayout.LayoutParams textContainerParams;
    /**
     * Pager showing the eight preview images; switchTheme changes its page transformer.
     */
    public Custom_ViewPager viewPager;
    public ThemePagerAdapter adapter;
    /**
     * Decoded in onCreate. switchTheme hands likeBitmap to PreviewState.effectBitmap for themes 6
     * and 9, and loveBitmap for theme 11.
     */
    public Bitmap loveBitmap;
    public Bitmap likeBitmap;
    /**
     * Loaded once in onCreate and shared: the same Animation object is started on every line view
     * that uses it.
     */
    public Animation anim_Swipe_Right, anim_Swipe_Left;
    public Animation head_in, hand_come_left, hand_come_right, arrow_fadein;
    public Animation bottom_to_original, top_to_original, zoom_in_text, zoom_out_text, cross_come1, cross_come2, cross_come4, cross_come3, center_zoom_rotate;
    public View img_back;
    public RelativeLayout lv_Animation;
    public ImageView iv_Cap;
    public RelativeLayout lv_theme, lv_color, lv_style, lv_position, lv_text_color;
    public RelativeLayout lv_playpause;
    public LinearLayout lv_direction, lv_bottom_container, ll_adepter;
    public RelativeLayout lv_direction_random, lv_direction_top_left, lv_direction_top_right, lv_direction_bottom_left, lv_direction_bottom_right;
    public ImageView img_textDirection_back;
    public ImageView img_Theme_back;
    /**
     * Effects started for themes 6, 9 and 11. Each is cancelled and the list cleared by
     * stopTextAnimations, by startPlayback for other themes, and when a player created in
     * startPlayback completes.
     */
    public final List<AnimationEffect> activeEffects;
    public ArrayList<Bitmap> bitmapList;
    /**
     * Colors handed to AnimationEffectFactory.create for every effect started.
     */
    public int[] colorList = new int[]{Color.YELLOW, Color.GREEN, Color.WHITE, Color.RED};
    /**
     * Schedules autoPageRunnable. stopTextAnimations drops every pending message and swaps in a
     * new Handler.
     */
    public Handler handler;
    /**
     * Play state, toggled by player completion and by the play/pause button; the button's icon and
     * action depend on it.
     */
    public Boolean isPlaying = true;
    /**
     * Page that onCreate shows first; as declared it holds the int default 0.
     */
    public int initialPage;
    /**
     * One-based count of pages shown in the current pass: autoPageRunnable increments it and then
     * shows page currentPage - 1.
     */
    public int currentPage = 0;
    /**
     * Line views from LyricViews.createLineViews. The code handles up to three entries, any of
     * which may be null.
     */
    public TextView[] textViews;
    public FrameLayout animation_lv;
    /**
     * Direction of the next swipe for animation 4: true swipes right, false swipes left.
     * startPlayback resets it to true.
     */
    public Boolean toggleAnimState;
    public RecyclerView rv_Themes;
    public LinearLayoutManager themeAdapterManager;
    /**
     * Adapter position of the last tapped theme thumbnail.
     */
    public int selectedThemeIndex = 0;
    /**
     * Container that holds the line views; it is emptied before each page's lines are built.
     */
    public LinearLayout textContainer;
    public AlertDialog downloadDialog;
    public TextView txtProgress;
    public ProgressBar progressBarDownload;
    /**
     * Absolute path of ffmpeg.zip inside StoragePaths.ffmpegDir. DownloadTask writes this file and
     * the unzip steps read it.
     */
    public String ffmpegZipPath;
    /**
     * Empty until startUnzip sets it to the absolute ffmpeg directory path.
     */
    public String ffmpegExtractDir;


    /**
     * Sets up playback defaults and the typing runnable. The media player, views and animations
     * are created later, in onCreate.
     */
    public MagicVideoEditActivity() {
        isAutoPlaying = true;
        typingIndex = 0;
        toggleAnimState = true;
        activeEffects = new ArrayList<>();
        bitmapList = new ArrayList<>();
        handler = new Handler();
        selectedThemeIndex = 0;
        // Reveals the current line letter by letter in red
        typingRunnable = new Runnable() {
            @Override
            public void run() {
                // Takes one step per call while typingIndex is at most the length, so the last
                // step colors the whole text. For "abc" with an 833 ms delay, the calls paint 0,
                // 1, 2 and 3 letters, and the fifth call resets the index and stops.
                if (typingIndex <= typingText.length()) {
                    final SpannableString spannable = new SpannableString(typingText);
                    // The span covers characters 0 to typingIndex; at index 0 it is empty and the
                    // text shows uncolored.
                    spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, typingIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // The text change is sent through runOnUiThread so it lands on the UI thread,
                    // whichever thread runs this step.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViews[0].setText(spannable);
                        }
                    });
                    typingIndex++;
                    // Reposts itself after typingDelay. Without a handler the run ends here and
                    // the index goes back to 0.
                    if (typingHandler != null) {
                        typingHandler.postDelayed(this, typingDelay);
                    } else {
                        typingIndex = 0;
                    }
                } else {
                    // Past the end, the counter resets so the next line starts from its first
                    // character, and any pending step is removed.
                    typingIndex = 0;
                    if (typingHandler != null) {
                        typingHandler.removeCallbacks(this);
                    }
                }
            }
        };
        // Initial handler for typing, bound to the looper of the thread constructing the activity.
        typingHandler = new Handler();
        typingText = "";
        typingDelay = 0;
        // The zip path is fixed at construction from StoragePaths.ffmpegDir.
        ffmpegZipPath = new File(StoragePaths.ffmpegDir, "ffmpeg.zip").getAbsolutePath();
        ffmpegExtractDir = "";
    }

    /**
     * Static entry point that DownloadTask uses to animate the download bar; it forwards to
     * animateProgress.
     */
    public static void setProgressAnimated(MagicVideoEditActivity activity, ProgressBar
            progressBar, int progressTo) {
        activity.animateProgress(progressBar, progressTo);
    }


    /**
     * Static entry point that UnzipTask uses for each archive entry. It forwards to
     * extractEntryToFile, which throws IOException for an entry resolving outside the output
     * directory.
     */
    public static void extractZipEntry(MagicVideoEditActivity activity,
                                       ZipFile zipFile, ZipEntry zipEntry, String outputDirectory) throws
            IOException {
        activity.extractEntryToFile(zipFile, zipEntry, outputDirectory);
    }

    /**
     * Called by the font picker: stores the typeface, restarts the preview so fresh line views are
     * built, then closes the dialog.
     */
    @Override
    public void onFontSelected(Dialog dialog, Typeface typeface) {
        fontTypeface = typeface;
        refreshPreview();
        dialog.dismiss();
    }

    /**
     * Advances the preview by one page. It clears the old lines' animations, shows the next page,
     * rebuilds the line views for it and starts the animation picked from themeIndex and
     * directionIndex. It then reposts itself every 3.5 seconds until all pages are shown.
     */
    public Runnable autoPageRunnable = new Runnable() {

        @Override
        public void run() {
            try {

                // Animations on the outgoing views are cleared first, so they stop before those
                // views are hidden and detached.
                if (textViews != null && textViews[0] != null) {
                    textViews[0].clearAnimation();
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].clearAnimation();
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    textViews[2].clearAnimation();
                                }
                            }
                        }
                    }
                }

                // When playback has been turned off, the run only resets the swipe toggle and does
                // not repost, which ends the loop.
                if (isAutoPlaying) {
                    // The counter goes up before use: the first run after startPlayback moves it
                    // from 0 to 1 and shows page 0.
                    currentPage++;

                    viewPager.setCurrentItem(currentPage - 1, true);
                    // Raises the shared pageChanged flag on every advance.
                    ApiConfig.pageChanged = true;

                    // Old line views are removed so the new lines do not stack on top of them.
                    if (textContainer.getChildCount() > 0) {
                        textContainer.removeAllViews();
                        textContainer.removeAllViewsInLayout();
                    }

                    if (textViews != null && textViews[0] != null) {
                        textViews[0].setVisibility(View.GONE);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                textViews[1].setVisibility(View.GONE);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        textViews[2].setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    textViews = new TextView[2];
                    // Builds the line views for index currentPage - 1, the same index as the page
                    // now shown.
                    textViews = LyricViews.createLineViews(MagicVideoEditActivity.this, textContainer, currentPage - 1, 18);
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].setVisibility(View.VISIBLE);
                        if (textViews != null && textViews.length > 1 && textViews[1] != null) {
                            textViews[1].setVisibility(View.VISIBLE);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Themes 0 and 6 to 11 use animation 0, which itself branches on themeIndex.
                    // Theme 1 uses 1 for directions 1 and 3 and 2 for directions 2 and 4, with
                    // alternateFlag deciding for direction 0. Themes 2 to 5 use animations 3 to 6.
                    // Themes 0 and 1 and 6 to 10 start nothing for a direction outside 0 to 4, and
                    // any other theme index starts nothing.
                    if (themeIndex == 0) {
                        if (directionIndex == 0) {
                            if (alternateFlag) {
                                playTextAnimation(0);
                            } else {
                                playTextAnimation(0);
                            }
                        } else if (directionIndex == 1) {
                            playTextAnimation(0);
                        } else if (directionIndex == 2) {
                            playTextAnimation(0);
                        } else if (directionIndex == 3) {
                            playTextAnimation(0);
                        } else if (directionIndex == 4) {
                            playTextAnimation(0);
                        }

                    } else if (themeIndex == 1) {
                        if (directionIndex == 0) {
                            if (alternateFlag) {
                                playTextAnimation(1);
                            } else {
                                playTextAnimation(2);
                            }
                        } else if (directionIndex == 1) {
                            playTextAnimation(1);
                        } else if (directionIndex == 2) {
                            playTextAnimation(2);
                        } else if (directionIndex == 3) {
                            playTextAnimation(1);
                        } else if (directionIndex == 4) {
                            playTextAnimation(2);
                        }

                    } else if (themeIndex == 2) {
                        playTextAnimation(3);
                    } else if (themeIndex == 3) {
                        playTextAnimation(4);
                    } else if (themeIndex == 4) {
                        playTextAnimation(5);
                    } else if (themeIndex == 5) {
                        playTextAnimation(6);
                    } else if (themeIndex == 6) {
                        if (directionIndex == 0) {
                            if (alternateFlag) {
                                playTextAnimation(0);
                            } else {
                                playTextAnimation(0);
                            }
                        } else if (directionIndex == 1) {
                            playTextAnimation(0);
                        } else if (directionIndex == 2) {
                            playTextAnimation(0);
                        } else if (directionIndex == 3) {
                            playTextAnimation(0);
                        } else if (directionIndex == 4) {
                            playTextAnimation(0);
                        }
                    } else if (themeIndex == 7) {
                        if (directionIndex == 0) {
                            if (alternateFlag) {
                                playTextAnimation(0);
                            } else {
                                playTextAnimation(0);
                            }
                        } else if (directionIndex == 1) {
                            playTextAnimation(0);
                        } else if (directionIndex == 2) {
                            playTextAnimation(0);
                        } else if (directionIndex == 3) {
                            playTextAnimation(0);
                        } else if (directionIndex == 4) {
                            playTextAnimation(0);
                        }
                    } else if (themeIndex == 8) {
                        if (directionIndex == 0) {
                            if (alternateFlag) {
                                playTextAnimation(0);
                            } else {
                                playTextAnimation(0);
                            }
                        } else if (directionIndex == 1) {
                            playTextAnimation(0);
                        } else if (directionIndex == 2) {
                            playTextAnimation(0);
                        } else if (directionIndex == 3) {
                            playTextAnimation(0);
                        } else if (directionIndex == 4) {
                            playTextAnimation(0);
                        }
                    } else if (themeIndex == 9) {
                        if (directionIndex == 0) {
                            if (alternateFlag) {
                                playTextAnimation(0);
                            } else {
                                playTextAnimation(0);
                            }
                        } else if (directionIndex == 1) {
                            playTextAnimation(0);
                        } else if (directionIndex == 2) {
                            playTextAnimation(0);
                        } else if (directionIndex == 3) {
                            playTextAnimation(0);
                        } else if (directionIndex == 4) {
                            playTextAnimation(0);
                        }
                    } else if (themeIndex == 10) {
                        if (directionIndex == 0) {
                            if (alternateFlag) {
                                playTextAnimation(0);
                            } else {
                                playTextAnimation(0);
                            }
                        } else if (directionIndex == 1) {
                            playTextAnimation(0);
                        } else if (directionIndex == 2) {
                            playTextAnimation(0);
                        } else if (directionIndex == 3) {
                            playTextAnimation(0);
                        } else if (directionIndex == 4) {
                            playTextAnimation(0);
                        }
                    } else if (themeIndex == 11) {
                        playTextAnimation(0);
                    }

                    // The pass ends after the eighth page. The first run comes 100 ms after
                    // startPlayback and seven more follow at 3.5 s intervals, so the last page
                    // appears at 24,600 ms. After that, currentPage returns to 0 and autoplay
                    // switches off.
                    if (currentPage == adapter.getCount()) {
                        currentPage = 0;
                        isAutoPlaying = false;
                    } else {
                        handler.postDelayed(this, 3500L);
                    }
                } else {
                    toggleAnimState = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Applies a theme from 0 to 11. Each branch stops the preview, sets the text colors and
     * themeIndex, clears bitmapList and installs that theme's page transformer. The shared tail
     * then re-attaches the adapter and restarts playback.
     */
    public void switchTheme(int theme) {
        if (theme == 0) {
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = Color.WHITE;
            textBackgroundColor = Integer.MIN_VALUE;
            themeIndex = 0;

            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new DefaultPageTransformer());
        } else if (theme == 1) {
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme1text);
            textBackgroundColor = getResources().getColor(R.color.theme1back);
            themeIndex = 1;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new PageTransformerTheme15());
        } else if (theme == 2) {
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme2text);
            textBackgroundColor = getResources().getColor(R.color.theme2back);
            themeIndex = 2;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new AltPageTransformer());
        } else if (theme == 3) {
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme3text);
            textBackgroundColor = getResources().getColor(R.color.theme3back);
            themeIndex = 3;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new PageTransformerTheme12());
        } else if (theme == 4) {
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme4text);
            textBackgroundColor = getResources().getColor(R.color.theme4back);
            themeIndex = 4;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new PageTransformerTheme8());
        } else if (theme == 5) {
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme5text);
            textBackgroundColor = getResources().getColor(R.color.theme5back);
            themeIndex = 5;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new PageTransformerTheme4());
        } else if (theme == 6) {
            // Theme 6 sets the like bitmap for its effect and changes neither text color, so the
            // colors left by the last theme or picker stay in force.
            PreviewState.effectBitmap = likeBitmap;
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            themeIndex = 6;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new DefaultPageTransformer());

        } else if (theme == 7) {
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Themes 7 and 9 set only the text color; the background color from the previous theme
            // or the picker carries over.
            textColor = getResources().getColor(R.color.theme7text);

            themeIndex = 7;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new DefaultPageTransformer());
        } else if (theme == 8) {
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme8text);
            textBackgroundColor = getResources().getColor(R.color.theme8back);
            themeIndex = 8;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new DefaultPageTransformer());
        } else if (theme == 9) {
            PreviewState.effectBitmap = likeBitmap;
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme9text);

            themeIndex = 9;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new DefaultPageTransformer());
        } else if (theme == 10) {
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            textColor = getResources().getColor(R.color.theme10text);
            textBackgroundColor = getResources().getColor(R.color.theme10back);
            themeIndex = 10;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new DefaultPageTransformer());
        } else if (theme == 11) {
            PreviewState.effectBitmap = loveBitmap;
            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Theme 11 first loads its resource color and then overwrites it with Color.BLACK, so
            // the lines are drawn in black.
            textColor = getResources().getColor(R.color.theme11text);
            themeIndex = 11;
            textColor = Color.BLACK;
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setPageTransformer(true, new DefaultPageTransformer());
        } else {
            btnplaypause.setVisibility(View.INVISIBLE);
            return;
        }

        // Re-attaching the adapter makes the pager rebuild its pages before the new pass starts.
        viewPager.setAdapter(adapter);

        // Autoplay is switched back on before startPlayback posts the first advance, since
        // autoPageRunnable stops at its first run when it finds the flag false.
        isAutoPlaying = true;
        startPlayback();


        btnplaypause.setVisibility(View.INVISIBLE);
    }


    /**
     * Restarts the preview with the current settings: it re-attaches the adapter, stops
     * everything, then starts a new pass from page 0. Font, text color, case, direction and
     * play-button changes all come through here.
     */
    public void refreshPreview() {
        try {
            isAutoPlaying = false;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setAdapter(adapter);
            // isAutoPlaying must be true before startPlayback, since autoPageRunnable stops at
            // once when it finds it false.
            isAutoPlaying = true;

            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the directory and any missing parents. An existing path of any kind is accepted as
     * it is, and a failed mkdirs becomes a RuntimeException naming the path.
     */
    public final void ensureDirectory(final File file) {
        if (file.exists()) {
            return;
        }
        if (!file.mkdirs()) {
            throw new RuntimeException("Can not create dir " + file);
        }
    }

    /**
     * Removes a leftover ffmpeg.zip and asks the media scanner to rescan its path, ignoring the
     * scan result. Does nothing when no zip exists.
     */
    public void deleteFfmpegZip() {
        File zipFile = new File(StoragePaths.ffmpegDir, "ffmpeg.zip");
        if (zipFile.exists()) {
            zipFile.delete();
            MediaScannerConnection.scanFile(this, new String[]{zipFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        }
    }

    /**
     * Decides how to reach the save screen. With an ffmpeg file and no zip, it opens
     * MagicSaveActivity at once. If a zip is present, the zip is deleted, rescanned and its media
     * data removed, and the download starts again; with neither file, the download starts. Garbage
     * collection is requested before any of this. Exceptions are only printed, so the user sees no
     * reaction.
     */
    public void proceedAfterDownload() {

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        try {
            // Makes sure the storage directories exist before any file in them is checked or
            // written.
            StoragePaths.createDirectories();


            File ffmpegZipFile = new File(StoragePaths.ffmpegDir,
                    "ffmpeg.zip");

            if (ffmpegZipFile.exists()) {
                ffmpegZipFile.delete();
                MediaScannerConnection
                        .scanFile(
                                this,
                                new String[]{ffmpegZipFile
                                        .getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {

                                    public void onScanCompleted(String path,
                                                                Uri uri) {

                                    }

                                });
                // Also clears the media data for the deleted zip through LyricViews.
                LyricViews.deleteMediaData(MagicVideoEditActivity.this, ffmpegZipFile.getAbsolutePath());
            } else {
                File ffmpegFile = new File(StoragePaths.ffmpegDir,
                        "ffmpeg");
                if (ffmpegFile.exists()) {
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                    // Returns right after launching so the download dialog is not shown.
                    startActivity(new Intent(getApplicationContext(), MagicSaveActivity.class));
                    return;
                }
            }

            showFfmpegDownloadDialog();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts one of seven text animations, 0 to 6, on the current line views. It first cancels the
     * gradient animator and any pending typing step, so an earlier line's animation cannot keep
     * running. Index 0 branches further on themeIndex, and an index outside 0 to 6 starts nothing.
     */
    public void playTextAnimation(int animIndex) {
        try {
            try {
                if (textAnimator != null) {
                    textAnimator.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (typingHandler != null && typingRunnable != null) {
                try {
                    typingHandler.removeCallbacks(typingRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (animIndex) {
            case 0:
                // Theme 6 puts a gradient span over the whole first line and moves it by animating
                // the span's progress from 0 to 100.
                if (themeIndex == 6) {
                    if (textViews != null && textViews[0] != null) {
                        String text = textViews[0].getText().toString();

                        final SpannableString stringToStyle = new SpannableString(text);
                        GradientTextSpan gradientSpan = new GradientTextSpan(this);
                        stringToStyle.setSpan(gradientSpan, 0, text.length(), 0);

                        textAnimator = ObjectAnimator.ofFloat(gradientSpan, animatedColorSpanProperty, 0, 100);
                        textAnimator.setEvaluator(new FloatEvaluator());
                        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // Setting the same SpannableString again on each frame makes the
                                // TextView redraw, which calls updateDrawState with the new
                                // progress.
                                textViews[0].setText(stringToStyle);
                            }
                        });

                        textAnimator.setInterpolator(new LinearInterpolator());
                        // 180,000 ms per run with one repeat gives up to six minutes of motion. A
                        // page stays only 3.5 s, so the next page's call cancels the animator long
                        // before it ends.
                        textAnimator.setDuration(180 * 1000);
                        textAnimator.setRepeatCount(1);
                        textAnimator.start();


                        // The second and third lines simply fade in over 2.5 s.
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                YoYo.AnimationComposer composer1 = YoYo.with(Techniques.FadeIn);
                                composer1.duration(2500);
                                composer1.playOn(textViews[1]);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        YoYo.AnimationComposer composer2 = YoYo.with(Techniques.FadeIn);
                                        composer2.duration(2500);
                                        composer2.playOn(textViews[2]);
                                    }
                                }
                            }
                        }
                    }
                } else if (themeIndex == 7) {
                    // Theme 7 slides the first line in with a cross_come animation chosen by
                    // directionIndex. For direction 0, LyricViews.alternate picks between
                    // cross_come1 and cross_come4, and onCreate flips that flag each time the
                    // activity is created.
                    if (textViews != null && textViews[0] != null) {
                        if (directionIndex == 0) {
                            if (!LyricViews.alternate) {
                                textViews[0].startAnimation(cross_come1);
                            } else {
                                textViews[0].startAnimation(cross_come4);
                            }
                        } else if (directionIndex == 1) {
                            textViews[0].startAnimation(cross_come1);
                        } else if (directionIndex == 2) {
                            textViews[0].startAnimation(cross_come2);
                        } else if (directionIndex == 3) {
                            textViews[0].startAnimation(cross_come3);
                        } else if (directionIndex == 4) {
                            textViews[0].startAnimation(cross_come4);
                        }
                    }
                } else if (themeIndex == 8) {
                    // Theme 8 uses center_zoom_rotate for every direction.
                    if (textViews != null && textViews[0] != null) {
                        if (directionIndex == 0) {
                            if (!LyricViews.alternate) {
                                textViews[0].startAnimation(center_zoom_rotate);
                            } else {
                                textViews[0].startAnimation(center_zoom_rotate);
                            }
                        } else if (directionIndex == 1) {
                            textViews[0].startAnimation(center_zoom_rotate);
                        } else if (directionIndex == 2) {
                            textViews[0].startAnimation(center_zoom_rotate);
                        } else if (directionIndex == 3) {
                            textViews[0].startAnimation(center_zoom_rotate);
                        } else if (directionIndex == 4) {
                            textViews[0].startAnimation(center_zoom_rotate);
                        }
                    }
                } else if (themeIndex == 9) {
                    // Theme 9 types the first line out through typingRunnable. Ten letters give a
                    // delay of 2500 / 10 = 250 ms and 35 letters give 2000 / 35 = 57 ms. Exactly
                    // 40 letters give 2500 / 40 = 62 ms, more than 40 fall to a fixed 30 ms, and
                    // an empty line uses 2500 / 1.
                    if (textViews != null && textViews[0] != null) {
                        typingIndex = 0;
                        typingText = textViews[0].getText().toString();
                        int textLength = typingText.length();
                        if (textLength <= 40) {
                            if (textLength < 40 && textLength > 30) {
                                typingDelay = 2000 / textLength;
                            } else {
                                typingDelay = 2500 / Math.max(textLength, 1);
                            }
                        } else {
                            typingDelay = 30;
                        }
                        // A new Handler replaces the old one, whose pending step was already
                        // removed at the top of this method.
                        typingHandler = new Handler();
                        typingHandler.post(typingRunnable);
                    }
                } else if (themeIndex == 10) {
                    // Theme 10 zooms the first line in for every direction.
                    if (textViews != null && textViews[0] != null) {
                        if (directionIndex == 0) {
                            if (!LyricViews.alternate) {

                                textViews[0].startAnimation(zoom_in_text);
                            } else {

                                textViews[0].startAnimation(zoom_in_text);
                            }
                        } else if (directionIndex == 1) {

                            textViews[0].startAnimation(zoom_in_text);
                        } else if (directionIndex == 2) {

                            textViews[0].startAnimation(zoom_in_text);
                        } else if (directionIndex == 3) {

                            textViews[0].startAnimation(zoom_in_text);
                        } else if (directionIndex == 4) {

                            textViews[0].startAnimation(zoom_in_text);
                        }
                    }
                } else if (themeIndex == 11) {
                    // Theme 11 zooms the first line out.
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(zoom_out_text);
                    }
                } else {
                    // Theme 0, and any other theme reaching index 0, fades all lines in over 2.5
                    // s.
                    if (textViews != null && textViews[0] != null) {
                        YoYo.AnimationComposer composer0 = YoYo.with(Techniques.FadeIn);
                        composer0.duration(2500);
                        composer0.playOn(textViews[0]);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                YoYo.AnimationComposer composer1 = YoYo.with(Techniques.FadeIn);
                                composer1.duration(2500);
                                composer1.playOn(textViews[1]);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        YoYo.AnimationComposer composer2 = YoYo.with(Techniques.FadeIn);
                                        composer2.duration(2500);
                                        composer2.playOn(textViews[2]);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                // Animation 1 plays head_in on the first line and hand_come_left on the second.
                // The second block starts the same two again and adds head_in on a third line.
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(head_in);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].startAnimation(hand_come_left);
                        }
                    }
                }
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(head_in);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].startAnimation(hand_come_left);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    textViews[2].startAnimation(head_in);
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                // Animation 2 matches animation 1 but uses hand_come_right on the second line.
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(head_in);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].startAnimation(hand_come_right);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    textViews[2].startAnimation(head_in);
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                // Animation 3 plays arrow_fadein on every line.
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(arrow_fadein);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].startAnimation(arrow_fadein);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    textViews[2].startAnimation(arrow_fadein);
                                }
                            }
                        }
                    }
                }
                break;
            case 4:
                // Animation 4 alternates per page: the first page of a pass swipes right, the
                // second left, the third right again, because startPlayback resets the toggle to
                // true.
                if (toggleAnimState) {
                    toggleAnimState = false;
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(anim_Swipe_Right);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                textViews[1].startAnimation(anim_Swipe_Right);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        textViews[2].startAnimation(anim_Swipe_Right);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    toggleAnimState = true;

                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(anim_Swipe_Left);
                        if (textViews.length > 1) {
                            if (textViews[1] != null) {
                                textViews[1].startAnimation(anim_Swipe_Left);
                                if (textViews.length > 2) {
                                    if (textViews[2] != null) {
                                        textViews[2].startAnimation(anim_Swipe_Left);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 5:
                // Animation 5 plays RubberBand for 700 ms on each line.
                if (textViews != null && textViews[0] != null) {
                    YoYo.AnimationComposer composer0 = YoYo.with(Techniques.RubberBand);
                    composer0.duration(700);
                    composer0.playOn(textViews[0]);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            YoYo.AnimationComposer composer1 = YoYo.with(Techniques.RubberBand);
                            composer1.duration(700);
                            composer1.playOn(textViews[1]);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    YoYo.AnimationComposer composer2 = YoYo.with(Techniques.RubberBand);
                                    composer2.duration(700);
                                    composer2.playOn(textViews[2]);
                                }
                            }
                        }
                    }
                }
                break;
            case 6:
                // Animation 6 fades each line in over 2.5 s.
                if (textViews != null && textViews[0] != null) {
                    YoYo.AnimationComposer composer0 = YoYo.with(Techniques.FadeIn);
                    composer0.duration(2500);
                    composer0.playOn(textViews[0]);
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            YoYo.AnimationComposer composer1 = YoYo.with(Techniques.FadeIn);
                            composer1.duration(2500);
                            composer1.playOn(textViews[1]);
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    YoYo.AnimationComposer composer2 = YoYo.with(Techniques.FadeIn);
                                    composer2.duration(2500);
                                    composer2.playOn(textViews[2]);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Halts everything the preview has running: pending page advances, audio, view animations,
     * effects, the gradient animator and typing. Each step after the release has its own try, so
     * one failure does not leave the rest running.
     */
    public void stopTextAnimations() {
        try {

            // Clearing all callbacks and messages, then swapping in a fresh Handler, means no page
            // advance queued before this call can fire afterwards.
            handler.removeCallbacks(autoPageRunnable);
            handler.removeCallbacksAndMessages(null);
            handler = null;
            handler = new Handler();

            // The player is released but the field keeps the object; startPlayback replaces it
            // later through its IllegalStateException path.
            mp.release();


            try {
                if (textViews != null && textViews[0] != null) {
                    textViews[0].clearAnimation();
                    if (textViews.length > 1) {
                        if (textViews[1] != null) {
                            textViews[1].clearAnimation();
                            if (textViews.length > 2) {
                                if (textViews[2] != null) {
                                    textViews[2].clearAnimation();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Effects are cancelled before the list is cleared, so none keeps drawing once it
                // is dropped from the list.
                if (activeEffects.size() != 0) {
                    for (AnimationEffect effect : activeEffects) {
                        effect.cancel();
                    }
                    activeEffects.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (textAnimator != null) {
                    textAnimator.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (typingHandler != null && typingRunnable != null) {
                    typingHandler.removeCallbacks(typingRunnable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Starts a new pass. It resets the page counter and swipe toggle, schedules the first page
     * advance 100 ms later, hides the play button and starts the audio from the beginning. Themes
     * 6, 9 and 11 also get one effect started in animation_lv; other themes have any effects
     * cancelled.
     */
    public void startPlayback() {
        try {

            currentPage = 0;
            toggleAnimState = true;


            // The first advance runs after 100 ms, shows page 0 and builds its lines.
            handler.postDelayed(autoPageRunnable, 100);


            btnplaypause.setVisibility(View.INVISIBLE);


            try {
                // Reuses an existing player by seeking to 0. A released player throws
                // IllegalStateException here and is replaced in the catch below.
                if (mp != null) {

                    mp.seekTo(0);
                    mp.start();


                    // PreviewState.effectStopped is cleared before the effect starts. The started
                    // effect is then tracked so stopTextAnimations can cancel it.
                    if (themeIndex == 6 || themeIndex == 9 || themeIndex == 11) {
                        try {
                            PreviewState.effectStopped = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activeEffects.add(AnimationEffectFactory.create(animation_lv, colorList).start());
                    } else {

                        try {
                            if (activeEffects.size() != 0) {
                                for (AnimationEffect effect : activeEffects) {
                                    effect.cancel();
                                }
                                activeEffects.clear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // No player yet: create one and start from the beginning
                    try {
                        // MediaPlayer.create returns a prepared player that can start at once; a
                        // null result makes start throw, and the catch prints it.
                        mp = MediaPlayer.create(MagicVideoEditActivity.this, Uri.parse(ApiConfig.audioUri));
                        mp.start();

                        if (themeIndex != 6 && themeIndex != 9 && themeIndex != 11) {
                            try {
                                if (activeEffects.size() != 0) {
                                    for (AnimationEffect effect : activeEffects) {
                                        effect.cancel();
                                    }
                                    activeEffects.clear();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else {
                            try {
                                PreviewState.effectStopped = false;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            activeEffects.add(AnimationEffectFactory.create(animation_lv, colorList).start());
                        }

                        // A new player needs its own completion listener. At the end of the track
                        // it flips isPlaying, stops the preview, shows the play button and cancels
                        // effects.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                try {
                                    isPlaying = !isPlaying;

                                    try {
                                        stopTextAnimations();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    btnplaypause.setVisibility(View.VISIBLE);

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
                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                try {
                    // Recovery path: a fresh player from the same URI, started and wired the same
                    // way as above.
                    mp = MediaPlayer.create(MagicVideoEditActivity.this, Uri.parse(ApiConfig.audioUri));
                    mp.start();


                    if (themeIndex == 6 || themeIndex == 9 || themeIndex == 11) {
                        try {
                            PreviewState.effectStopped = false;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        activeEffects.add(AnimationEffectFactory.create(animation_lv, colorList).start());
                    } else {

                        try {
                            if (activeEffects.size() != 0) {
                                for (AnimationEffect effect : activeEffects) {
                                    effect.cancel();
                                }
                                activeEffects.clear();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }


                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            try {
                                isPlaying = !isPlaying;

                                try {
                                    stopTextAnimations();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                btnplaypause.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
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
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Animates the bar from its current value to progressTo × 100 over 500 ms, slowing at the end.
     * The download bar has a max of 10000, so 42 percent animates to 4200.
     */
    public final void animateProgress(ProgressBar pb, int progressTo) {
        ObjectAnimator animation = ObjectAnimator.ofInt
                (pb, "progress", pb.getProgress(), progressTo * 100);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * Greys the label of all five option buttons, then colors the selected one. Each option layout
     * must hold a TextView as its second child, since child 1 is cast directly.
     */
    public void highlightOption(RelativeLayout selectedOption, int selectedColorRes) {
        ((TextView) (lv_color.getChildAt(1))).setTextColor(getResources().getColor(R.color.deSelectColor));
        ((TextView) (lv_theme.getChildAt(1))).setTextColor(getResources().getColor(R.color.deSelectColor));
        ((TextView) (lv_style.getChildAt(1))).setTextColor(getResources().getColor(R.color.deSelectColor));
        ((TextView) (lv_position.getChildAt(1))).setTextColor(getResources().getColor(R.color.deSelectColor));
        ((TextView) (lv_text_color.getChildAt(1))).setTextColor(getResources().getColor(R.color.deSelectColor));
        ((TextView) (selectedOption.getChildAt(1))).setTextColor(getResources().getColor(selectedColorRes));
    }

    /**
     * Shows a non-cancellable progress dialog and starts DownloadTask with the URL from
     * get_native_code.GetffmpegZipUrl. The dialog stays until DownloadTask.onPostExecute dismisses
     * it through downloadDialog.
     */
    public final void showFfmpegDownloadDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.MyCustomTheme);

        downloadDialogView = getLayoutInflater().inflate(R.layout.lyrical_dialog_ffmpeg_download, null);
        builder.setView(downloadDialogView);


        txtProgress = downloadDialogView.findViewById(R.id.txtProgress);
        progressBarDownload = downloadDialogView.findViewById(R.id.progressBarDownload);
        // Max 10000 matches animateProgress, which scales whole percents by 100.
        progressBarDownload.setMax(10000);


        final AlertDialog alertDialog = builder.create();
        downloadDialog = alertDialog;
        // Transparent window background so only the inflated layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor outside taps can close the dialog while the download runs.
        alertDialog.setCancelable(false);

        alertDialog.setCanceledOnTouchOutside(false);


        alertDialog.show();


        String strDownloadUrl = get_native_code.GetffmpegZipUrl();
        new DownloadTask().execute(strDownloadUrl);

    }


    /**
     * Throws IOException unless target resolves inside dir. Both canonical paths get a trailing
     * separator, so a sibling such as /a/ffmpeg2 cannot pass as inside /a/ffmpeg. An entry such as
     * ../x under /a/ffmpeg resolves to /a/x/ and is rejected. A target equal to dir itself passes.
     */
    private static void checkInsideDir(final File dir, final File target) throws IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        String targetPath = target.getCanonicalPath();
        if (!targetPath.endsWith(File.separator)) {
            targetPath += File.separator;
        }
        if (!targetPath.startsWith(dirPath)) {
            throw new IOException("Entry is outside of the target dir: " + target.getPath());
        }
    }

    /**
     * Writes one ZipFile entry under outputDirectory. Directory entries become directories; file
     * entries get their parent folders made and are copied with an 8 KB buffer. Both kinds pass
     * checkInsideDir first, and an existing file is overwritten.
     */
    public final void extractEntryToFile(final ZipFile zipFile, final ZipEntry zipEntry, final String outputDirectory) throws IOException {
        if (zipEntry.isDirectory()) {
            final File dir = new File(outputDirectory, zipEntry.getName());
            checkInsideDir(new File(outputDirectory, ""), dir);
            ensureDirectory(dir);
        } else {
            final File file = new File(outputDirectory, zipEntry.getName());
            checkInsideDir(new File(outputDirectory, ""), file);
            if (!file.getParentFile().exists()) {
                ensureDirectory(file.getParentFile());
            }

            BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[8192];
            // Copies until read returns -1 at the end of the entry, writing only the len bytes
            // actually read.
            for (int len; (len = bis.read(buffer)) != -1; ) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            bos.close();
            bis.close();
        }
    }

    /**
     * Back first closes an open theme list with its slide animation; only when the list is hidden
     * does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (ll_list_theme.getVisibility() == View.VISIBLE) {
            ll_list_theme.setVisibility(View.GONE);

            // Cancelling first resets the shared animation so it plays from the start.
            if (top_to_original != null) {
                top_to_original.cancel();
            }
            ll_list_theme.startAnimation(top_to_original);


        } else {
            super.onBackPressed();

        }
    }

    /**
     * Routes taps on the option bar, the direction panel and the navigation buttons. Most option
     * taps also hide the theme list, so only one panel is open at a time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_theme:
                AppUtils.onViewClicked(this, v);
                // Opening the theme list stops the preview; it restarts only when a theme
                // thumbnail is tapped.
                stopTextAnimations();
                highlightOption(lv_theme, R.color.select_theme);
                if (ll_list_theme.getVisibility() == View.GONE) {
                    ll_list_theme.setVisibility(View.VISIBLE);
                    ll_list_theme.startAnimation(bottom_to_original);
                } else {
                    ll_list_theme.setVisibility(View.GONE);
                    if (bottom_to_original != null) {
                        bottom_to_original.cancel();
                    }
                }
                // Resets the theme to 0, so the "none" thumbnail then reapplies theme 0.
                themeIndex = 0;
                break;

            case R.id.lv_color:
                try {
                    AppUtils.onViewClicked(this, v);
                    highlightOption(lv_color, R.color.select_theme_color);
                    ll_list_theme.setVisibility(View.GONE);
                    ColorPickerDialog.Builder colorDialog = new ColorPickerDialog.Builder(this, 4);
                    colorDialog.setTitle("Text Background Color");
                    colorDialog.setPreferenceName("background");
                    colorDialog.attachAlphaSlideBar(false);
                    colorDialog.setPositiveButton("Done", new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope result, boolean isPredefined) {
                            try {
                                int selectedColor = result.getColor();
                                // Saves the picked color, with its original alpha, through
                                // ConfigReader before the preview is rebuilt.
                                ConfigReader.saveBackgroundColor(MagicVideoEditActivity.this, selectedColor);
                                try {
                                    stopTextAnimations();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Forces the background alpha to 0x80 and keeps the picked RGB, so
                                // a pick of 0xFF3366CC becomes 0x803366CC.
                                textBackgroundColor =
                                        0x80000000 | (selectedColor & 0x00FFFFFF);
                                isAutoPlaying = false;
                                bitmapList.clear();
                                bitmapList = new ArrayList<>();
                                viewPager.setAdapter(adapter);
                                // Old line views are removed before playback restarts and builds
                                // new ones.
                                textContainer.removeAllViews();
                                textContainer.removeAllViewsInLayout();
                                isAutoPlaying = true;
                                startPlayback();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    colorDialog.setNegativeButton(
                            getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        dialogInterface.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    colorDialog.getColorPickerView()
                            .setFlagView(new ColorPickerFlagView(this,
                                    R.layout.lyrical_flag_layout));
                    colorDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.lv_style:
                AppUtils.onViewClicked(this, v);
                try {
                    highlightOption(lv_style, R.color.select_style_color);
                    ll_list_theme.setVisibility(View.GONE);
                    // The chosen font comes back through onFontSelected.
                    FontPickerDialogFragment widgetDialog = new FontPickerDialogFragment(getApplicationContext(), this);
                    widgetDialog.showDialog(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.lv_position:
                AppUtils.onViewClicked(this, v);

                highlightOption(lv_position, R.color.select_positioncolor);
                ll_list_theme.setVisibility(View.GONE);
                // Theme 3 does not allow a direction change, so the toast is shown and the
                // direction panel stays closed.
                if (themeIndex == 3) {
                    Toast.makeText(getApplicationContext(), "can't change text diection in this theme", Toast.LENGTH_SHORT).show();
                    return;
                }

                lv_bottom_container.setVisibility(View.GONE);
                lv_direction.setVisibility(View.VISIBLE);

                break;
            case R.id.lv_text_color:
                try {
                    ll_list_theme.setVisibility(View.GONE);
                    highlightOption(lv_text_color, R.color.select_textcolor);
                    ColorPickerDialog.Builder colorDialog = new ColorPickerDialog.Builder(this, 4);
                    colorDialog.setTitle("Text Color");
                    colorDialog.setPreferenceName("textcolor");
                    colorDialog.setPositiveButton("Done", new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope result, boolean isPredefined) {
                            try {
                                int selectedColor = result.getColor();
                                // The text color keeps the picked value as it is, alpha included.
                                textColor = selectedColor;
                                refreshPreview();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    colorDialog.setNegativeButton(
                            getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        dialogInterface.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    colorDialog.getColorPickerView()
                            .setFlagView(new ColorPickerFlagView(this,
                                    R.layout.lyrical_flag_layout));
                    colorDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Both exit paths stop the preview before finishing, so no page advance or audio
            // outlives the screen.
            case R.id.titleappbar:
                try {
                    stopTextAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.img_back:
                AppUtils.onViewClicked(this, v);
                try {
                    stopTextAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;

            case R.id.img_back1:
                AppUtils.onViewClicked(this, img_back);
                // Closes the theme list if it is open; a tap while it is hidden does nothing.
                if (ll_list_theme.getVisibility() == View.VISIBLE) {
                    ll_list_theme.setVisibility(View.GONE);
                    if (top_to_original != null) {
                        top_to_original.cancel();
                    }
                    ll_list_theme.startAnimation(top_to_original);
                }
                break;
            // Both back arrows return from a sub-panel to the bottom option bar.
            case R.id.theme_back:
                try {
                    ll_adepter.setVisibility(View.GONE);
                    lv_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.textDirection_back:
                try {
                    lv_direction.setVisibility(View.GONE);
                    lv_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Each direction button stores its index, restarts the preview so the new direction
            // applies from page 0, and closes the direction panel.
            case R.id.lv_direction_random:
                try {
                    directionIndex = 0;
                    refreshPreview();
                    lv_direction.setVisibility(View.GONE);
                    lv_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.lv_direction_top_left:
                try {
                    directionIndex = 1;
                    refreshPreview();
                    lv_direction.setVisibility(View.GONE);
                    lv_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_top_right:
                try {
                    directionIndex = 2;
                    refreshPreview();
                    lv_direction.setVisibility(View.GONE);
                    lv_bottom_container.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_bottom_left:
                try {
                    directionIndex = 3;
                    refreshPreview();
                    lv_direction.setVisibility(View.GONE);
                    lv_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lv_direction_bottom_right:
                try {
                    directionIndex = 4;
                    refreshPreview();
                    lv_direction.setVisibility(View.GONE);
                    lv_bottom_container.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // tv_next holds the view found by R.id.iv_next, so taps on the next button arrive
            // here. The preview is stopped before the ffmpeg check.
            case R.id.iv_next:
                AppUtils.onViewClicked(this, tv_next);
                try {
                    stopTextAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                proceedAfterDownload();
                break;
            case R.id.tv_next:
                try {
                    stopTextAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                proceedAfterDownload();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the screen. It finds views, loads the animations, sizes the text container and
     * creates line views for page 0. It then sets up the pager, the player and the theme strip,
     * wires the listeners and starts the first pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.lyrical_activity_edit_video);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        activeInstance = this;


        AdLoader.loadBanner(MagicVideoEditActivity.this, findViewById(R.id.llAdview));


        // Each new screen starts with theme 0.
        themeIndex = 0;


        viewPager = findViewById(R.id.container);


        lv_theme = findViewById(R.id.lv_theme);
        lv_color = findViewById(R.id.lv_color);
        lv_text_color = findViewById(R.id.lv_text_color);
        lv_style = findViewById(R.id.lv_style);
        lv_position = findViewById(R.id.lv_position);


        btn_back = findViewById(R.id.img_back);
        img_back1 = findViewById(R.id.img_back1);

        tv_next = findViewById(R.id.iv_next);
        Animation animBlink = AnimationUtils.loadAnimation(this, R.anim.pulse);
        tv_next.startAnimation(animBlink);

        img_Theme_back = findViewById(R.id.theme_back);
        img_textDirection_back = findViewById(R.id.textDirection_back);


        lv_playpause = findViewById(R.id.rl_playpauseview);
        btnplaypause = findViewById(R.id.btn_playpause);


        iv_Cap = findViewById(R.id.iv_cap);
        lv_cap = findViewById(R.id.lv_cap);


        animation_lv = findViewById(R.id.animation_lv);
        lv_Animation = findViewById(R.id.root_animation_lv);


        ll_list_theme = findViewById(R.id.lv_theme1);
        lv_direction_random = findViewById(R.id.lv_direction_random);
        lv_direction_top_left = findViewById(R.id.lv_direction_top_left);
        lv_direction_top_right = findViewById(R.id.lv_direction_top_right);
        lv_direction_bottom_left = findViewById(R.id.lv_direction_bottom_left);
        lv_direction_bottom_right = findViewById(R.id.lv_direction_bottom_right);
        ll_adepter = findViewById(R.id.theme_adepter);
        lv_bottom_container = findViewById(R.id.lv_bottom_container);
        lv_direction = findViewById(R.id.textDirection_adepter);


        gv_Theme = findViewById(R.id.theme_gridview);
        rv_Themes = findViewById(R.id.rvThemes);
        rv_Themes.setHasFixedSize(false);
        themeAdapterManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_Themes.setLayoutManager(themeAdapterManager);
        // Gives each theme thumbnail 8 of spacing on every side.
        rv_Themes.addItemDecoration(new SpaceItemDecoration(8));


        try {
            getIntent().getStringArrayListExtra("patharray");
        } catch (Exception e1) {
            e1.printStackTrace();
        }


        AnimationUtils.loadAnimation(this, R.anim.center_zoom);
        anim_Swipe_Right = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
        anim_Swipe_Left = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
        AnimationUtils.loadAnimation(this, R.anim.enter_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.exit_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.shake);
        AnimationUtils.loadAnimation(this, R.anim.anim_left);
        head_in = AnimationUtils.loadAnimation(this, R.anim.head_in);
        hand_come_left = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
        hand_come_right = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
        arrow_fadein = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);
        bottom_to_original = AnimationUtils.loadAnimation(this, R.anim.bottom_to_original);
        top_to_original = AnimationUtils.loadAnimation(this, R.anim.top_to_original);
        zoom_in_text = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text);
        zoom_out_text = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text);
        cross_come1 = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
        cross_come2 = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
        cross_come4 = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
        cross_come3 = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
        center_zoom_rotate = AnimationUtils.loadAnimation(this, R.anim.center_zoom_rotate);


        textContainer = findViewById(R.id.rlText);


        loadingDialog = new LoadingDialogFragment();
        loadingDialog.setCancelable(false);


        // The interstitial is shown only when ConfigReader reports the "9" setting as enabled.
        if (ConfigReader.isEnabled(this, "9")) {
            InterstitialAdHelper.show(MagicVideoEditActivity.this);
        }


        try {
            // The text container gets a fixed width from R.dimen.viewpagetwidthtemp and the full
            // parent height.
            int w = (int) getResources().getDimension(R.dimen.viewpagetwidthtemp);

            int h = ViewGroup.LayoutParams.MATCH_PARENT;
            BitmapFactory.Options bitmapLoadingOption = new BitmapFactory.Options();
            BitmapFactory.decodeFile(StoragePaths.imageDir + "/" + "0.jpg", bitmapLoadingOption);

            textContainerParams = new RelativeLayout.LayoutParams(w, h);
            textContainerParams.addRule(RelativeLayout.END_OF);
            textContainer.setLayoutParams(textContainerParams);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Previously built lines are cleared before the first set is created for page 0.
        LyricViews.clearLines();
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular_0.otf");
        textViews = LyricViews.createLineViews(MagicVideoEditActivity.this, textContainer, currentPage, 18);
        adapter = new ThemePagerAdapter(getSupportFragmentManager());
        viewPager.setPageTransformer(true, new DefaultPageTransformer());
        viewPager.setAdapter(adapter);
        // initialPage is 0 here, so the pager opens on the first image.
        viewPager.setCurrentItem(initialPage);


        try {
            Uri uri = Uri.parse(ApiConfig.audioUri);
            // The player is created here; the first pass in startPlayback reuses it by seeking to
            // 0.
            mp = MediaPlayer.create(this, uri);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // Twelve thumbnails: position 0 is the "none" entry, and positions 1 to 11 map directly to
        // switchTheme indexes.
        ArrayList<Integer> drawableIds = new ArrayList<>();
        drawableIds.add(R.drawable.none);
        drawableIds.add(R.drawable.ic_theme1);
        drawableIds.add(R.drawable.ic_theme2);
        drawableIds.add(R.drawable.ic_theme3);
        drawableIds.add(R.drawable.ic_theme4);
        drawableIds.add(R.drawable.ic_theme5);
        drawableIds.add(R.drawable.ic_theme6);
        drawableIds.add(R.drawable.ic_theme7);
        drawableIds.add(R.drawable.ic_theme8);
        drawableIds.add(R.drawable.ic_theme9);
        drawableIds.add(R.drawable.ic_theme10);
        drawableIds.add(R.drawable.ic_theme11);

        rv_Themes.setAdapter(new ThemeAdapter(drawableIds));


        lv_theme.setOnClickListener(this);
        lv_color.setOnClickListener(this);
        lv_text_color.setOnClickListener(this);
        lv_style.setOnClickListener(this);
        lv_position.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        img_back1.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        img_Theme_back.setOnClickListener(this);
        img_textDirection_back.setOnClickListener(this);
        lv_direction_random.setOnClickListener(this);
        lv_direction_top_left.setOnClickListener(this);
        lv_direction_top_right.setOnClickListener(this);
        lv_direction_bottom_left.setOnClickListener(this);
        lv_direction_bottom_right.setOnClickListener(this);

        try {
            // Completion listener for the initial player: flips isPlaying, stops the preview and
            // shows the play button. Effects are cancelled inside stopTextAnimations.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    try {
                        isPlaying = !isPlaying;

                        try {
                            stopTextAnimations();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        btnplaypause.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping the preview area toggles the play button: a visible button hides while playing,
        // and a hidden one reappears showing the pause icon.
        lv_playpause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (btnplaypause.getVisibility() == View.VISIBLE) {
                        if (isPlaying) {
                            btnplaypause.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        btnplaypause.setImageResource(R.drawable.ic_pausebutton);
                        btnplaypause.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Acts only when the button is visible. While playing, it shows the play icon and stops
        // everything; while stopped, it shows the pause icon and restarts the pass through
        // refreshPreview. A tap on a hidden button just shows it.
        btnplaypause.setOnClickListener(v -> {
            if (btnplaypause.getVisibility() == View.VISIBLE) {
                if (isPlaying) {

                    btnplaypause.setImageResource(R.drawable.ic_playbutton);
                    try {
                        isPlaying = !isPlaying;

                        try {
                            stopTextAnimations();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        btnplaypause.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    btnplaypause.setImageResource(R.drawable.ic_pausebutton);
                    try {
                        isPlaying = !isPlaying;
                        refreshPreview();
                        btnplaypause.setVisibility(View.INVISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                btnplaypause.setVisibility(View.VISIBLE);
            }
        });

        // The case icon reflects LyricViews.uppercase on entry.
        if (LyricViews.uppercase) {
            iv_Cap.setImageResource(R.drawable.ic_capall);
        } else {
            iv_Cap.setImageResource(R.drawable.ic_cap);
        }
        lv_cap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles uppercase, saves it through ConfigReader and restarts the preview so the
                // lines are rebuilt in the new case.
                LyricViews.uppercase = !LyricViews.uppercase;
                ConfigReader.saveUppercase(MagicVideoEditActivity.this, LyricViews.uppercase);
                if (LyricViews.uppercase) {
                    iv_Cap.setImageResource(R.drawable.ic_capall);
                } else {
                    iv_Cap.setImageResource(R.drawable.ic_cap);
                }
                refreshPreview();
            }

        });

        loveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.love);
        likeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.like);
        // The like bitmap is the default effect bitmap until a theme changes it.
        PreviewState.effectBitmap = likeBitmap;
        // Flipped on every creation, so for theme 7 with direction 0 the corner animation
        // alternates between successive visits.
        LyricViews.alternate = !LyricViews.alternate;

        // The first pass starts as soon as the screen is built.
        startPlayback();
    }

    /**
     * Releases audio and stops the preview when the activity pauses, leaving the play button
     * visible. A later tap on it runs refreshPreview, whose seekTo on the released player falls
     * into startPlayback's recovery path and creates a new player.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            mp.release();
            isPlaying = false;

            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            btnplaypause.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same cleanup as onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            mp.release();
            isPlaying = false;

            try {
                stopTextAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }

            btnplaypause.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog, makes sure the storage directories exist, points ffmpegExtractDir
     * at the ffmpeg directory and runs UnzipTask on the downloaded zip.
     */
    public void startUnzip() {

        try {
            if (loadingDialog != null) {

                loadingDialog.show(getFragmentManager(), "");

            }
            StoragePaths.createDirectories();

            ffmpegExtractDir =
                    new File(StoragePaths.ffmpegDir)
                            .getAbsolutePath();

            new MagicVideoEditActivity.UnzipTask().execute(ffmpegZipPath, ffmpegExtractDir);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Supplies the eight preview pages; each page is a new PreviewPageFragment given its one-based
     * position.
     */
    public final class ThemePagerAdapter extends FragmentPagerAdapter {

        public ThemePagerAdapter(final FragmentManager fm) {

            super(fm);

        }

        @Override
        public int getCount() {

            // Eight pages, matching the eight file names in PreviewPageFragment.tmp_files.
            return 8;

        }


        @Override
        public Fragment getItem(final int position) {

            final Bundle args = new Bundle();
            // Stored one-based: position 0 becomes 1, and the fragment subtracts 1 again to pick
            // 0.jpg.
            args.putInt("EXTRA_POSITION", position + 1);
            final Fragment f = new PreviewPageFragment();
            f.setArguments(args);
            return f;
        }

    }

    /**
     * Keeps only a transformer class's simple name, which toString returns.
     */
    public static final class TransformerItem {

        public final String simpleName;

        public TransformerItem(final Class<? extends ViewPager.PageTransformer> clazz) {

            simpleName = clazz.getSimpleName();
        }

        @Override
        public String toString() {

            return simpleName;
        }

    }

    /**
     * Shows one preview image: the position argument selects a file name from tmp_files, and the
     * bitmap decoded from StoragePaths.imageDir is handed to Glide.
     */
    public static class PreviewPageFragment extends Fragment {

        public BitmapFactory.Options optionsLoadBitmap = new BitmapFactory.Options();

        /**
         * Positions 1 to 8 map to 0.jpg to 7.jpg. A position outside that range throws inside the
         * try, and the page is returned without an image.
         */
        public String[] tmp_files = {
                "0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg",
        };

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {

            final int position = getArguments().getInt("EXTRA_POSITION");

            final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.lyrical_adepter_viewpager,
                    container, false);

            try {
                final ImageView iv_items = layout.findViewById(R.id.imageview);

                System.gc();

                try {
                    String tmp_file_path = StoragePaths.imageDir + "/" + tmp_files[position - 1];

                    // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                    // decoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(tmp_file_path, optionsLoadBitmap);
                    Glide.with(getContext()).load(bitmap).into(iv_items);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return layout;
        }
    }

    /**
     * Theme strip adapter: binds each thumbnail drawable and turns taps into theme switches.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
        public final MagicVideoEditActivity activity = MagicVideoEditActivity.this;
        public Context context = MagicVideoEditActivity.this;
        public ArrayList<Integer> themeList;

        public ThemeAdapter(ArrayList<Integer> themeList) {
            this.themeList = themeList;
        }

        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyrical_adepter_themes1, parent, false);
            return new ThemeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder holder, int position) {
            holder.imageView.setImageResource(themeList.get(position));


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is the "none" thumbnail: it closes the list and reapplies the
                    // current themeIndex, which is 0 after the theme option was tapped. Any other
                    // position is passed straight to switchTheme.
                    selectedThemeIndex = position;

                    if (position == 0) {

                        ll_list_theme.setVisibility(View.GONE);
                        if (top_to_original != null) {
                            top_to_original.cancel();
                        }
                        ll_list_theme.startAnimation(top_to_original);

                        switchTheme(themeIndex);

                    } else {
                        switchTheme(position);

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return themeList.size();
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ThemeViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);


            }
        }
    }

    /**
     * Gives every item the same spacing on all four sides, so two neighbours end up two spacings
     * apart: 8 yields 16 pixels between thumbnails.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

    /**
     * Downloads the ffmpeg zip into StoragePaths.ffmpegDir on a background thread, reporting whole
     * percents. An empty result means success; any other string is the message shown to the user.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {

        public DownloadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();


                // Reads through an 8 KB buffered stream and writes 1 KB chunks straight to
                // ffmpeg.zip, replacing any earlier file.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);


                OutputStream output = new FileOutputStream(StoragePaths.ffmpegDir + "/ffmpeg.zip");

                byte data[] = new byte[1024];

                long total = 0;

                int count = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;


                    // Percent is the byte total times 100, divided by 9490562: after 4,745,281
                    // bytes it reports 50. Integer division rounds down, and a total beyond that
                    // divisor reports more than 100.
                    publishProgress("" + (int) ((total * 100) / 9490562));
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // Any failure returns this message, which onPostExecute uses to delete the partial
                // zip and show a toast.
                return "Something went wrong";
            }
            return "";
        }

        @Override
        public void onProgressUpdate(String... progress) {
            Log.v("DownloadFFMPEG", "Progress: " + progress[0]);
            // onProgressUpdate already runs on the UI thread, so runOnUiThread runs the block at
            // once.
            MagicVideoEditActivity.this.runOnUiThread(() -> {

                txtProgress.setText(progress[0] + " %");
                // The percent string is parsed back to an int and scaled by animateProgress: 50
                // becomes 5000 of 10000.
                setProgressAnimated(MagicVideoEditActivity.this,
                        progressBarDownload,
                        Integer.parseInt(progress[0]));
            });


        }

        @Override
        public void onPostExecute(String result) {
            Log.d("DownloadFFMPEG", "Complete");
            try {
                if (downloadDialog != null) {

                    downloadDialog.dismiss();

                }
                // A non-empty result is an error: the partial zip is deleted and the message is
                // shown instead of unzipping.
                if (!result.isEmpty()) {
                    deleteFfmpegZip();
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                    return;
                }

                // startUnzip is posted to a Handler made on this thread, so it runs after
                // onPostExecute returns.
                Handler handler = new Handler();
                handler.post(new Runnable()
                {
                    @Override
                    public void run() {

                        startUnzip();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // A cancelled download leaves no partial zip behind.
            deleteFfmpegZip();

        }
    }

    /**
     * Unpacks the downloaded zip off the UI thread. The arguments are the zip path and the output
     * directory. True means the ZipFile pass finished and the FfmpegUnzipper pass ran, which logs
     * its own failures.
     */
    public class UnzipTask extends AsyncTask<String, Void, Boolean> {
        public UnzipTask() {
        }

        @Override
        public Boolean doInBackground(String... args) {


            try {
                final String filePath = args[0];
                final String destinationPath = args[1];

                File archive = new File(filePath);
                // The archive's canonical path must begin with StoragePaths.ffmpegDir as plain
                // text; otherwise a SecurityException ends the task with false.
                if (!archive.getCanonicalPath()
                        .startsWith(StoragePaths.ffmpegDir)) {
                    throw new SecurityException("Unsecured unzipping");
                }
                try (ZipFile zipfile = new ZipFile(archive)) {
                    // First pass: every entry is written under destinationPath through
                    // extractZipEntry, which rejects entries resolving outside it.
                    for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                        ZipEntry entry = (ZipEntry) e.nextElement();
                        extractZipEntry(MagicVideoEditActivity.this, zipfile, entry, destinationPath);
                    }


                    // Second pass reads the same archive with a ZipInputStream into
                    // ffmpegExtractDir. This pass deletes the zip and opens the save screen, and
                    // its own failures are only logged, so they leave the result true.
                    new FfmpegUnzipper(ffmpegZipPath,
                            ffmpegExtractDir).
                            unzip();


                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();

                return false;
            }


        }

        @Override
        public void onPostExecute(Boolean result) {
            // Dismisses the loading dialog only if it was added; a false result also shows a
            // toast.
            if (loadingDialog != null
                    && loadingDialog.isAdded()) {
                loadingDialog.dismiss();
            }
            if (!result) {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Streams a zip entry by entry into destDir, then deletes the zip and opens MagicSaveActivity.
     * Any exception is logged and ends the process before the save screen opens.
     */
    public class FfmpegUnzipper {

        public String zipPath;
        public String destDir;


        public FfmpegUnzipper(String zipPath, String destDir) {
            this.zipPath = zipPath;
            this.destDir = destDir;

        }

        public void unzip() {
            try {
                FileInputStream fis = new FileInputStream(zipPath);
                ZipInputStream zis = new ZipInputStream(fis);
                ZipEntry ze;
                while ((ze = zis.getNextEntry()) != null) {
                    Log.v("DownloadFFMPEG", "Unzipping " + ze.getName());

                    File outFile = new File(destDir + "/" + ze.getName());
                    // Each entry's path must resolve inside destDir. checkInsideDir throws for
                    // anything else, which ends the whole unzip.
                    checkInsideDir(new File(destDir + "/"), outFile);
                    if (ze.isDirectory()) {
                        outFile.mkdirs();
                        continue;
                    }
                    // Parent folders are created for file entries whose directory entry came later
                    // or is absent.
                    outFile.getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(outFile);
                    byte[] buffer = new byte[8192];

                    int len;

                    while ((len = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, len);


                    }

                    fout.close();
                    // closeEntry moves the stream past this entry once it is fully copied.
                    zis.closeEntry();
                }

                zis.close();
                Log.v("DownloadFFMPEG", "Unzip Complete");

                // The zip is deleted only after every entry has been written.
                deleteFfmpegZip();


                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
                // Opens the save screen from this worker once extraction is complete.
                startActivity(new Intent(getApplicationContext(), MagicSaveActivity.class));

            } catch (Exception e) {
                Log.e("DownloadFFMPEG", "unzip", e);
            }

        }
    }

    /**
     * Paints text with a multi-color linear gradient that slides sideways as progress changes.
     * animatedColorSpanProperty drives the progress, and UpdateAppearance marks this as a span
     * that changes only appearance.
     */
    public static class GradientTextSpan extends CharacterStyle implements UpdateAppearance {
        public final int[] gradientColors;
        public Matrix gradientMatrix;
        public Shader gradientShader;
        public float progress;

        public GradientTextSpan(Context context) {
            gradientMatrix = new Matrix();
            gradientShader = null;
            progress = 0.0F;
            // Colors come from the R.array.rainbow resource.
            gradientColors = context.getResources().getIntArray(R.array.rainbow);
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setStyle(Paint.Style.FILL);
            // Gradient length is the text size times the number of colors: a 40 px size with seven
            // colors gives 280 px.
            float width = tp.getTextSize() * (float) gradientColors.length;
            // The shader is built once, from the text size of the first draw. Later draws reuse
            // its length but shift it by the current width.
            if (gradientShader == null) {
                gradientShader = new LinearGradient(0.0F, 0.0F, 0.0F, width, gradientColors, null, Shader.TileMode.MIRROR);
            }

            // Rotating 90 degrees turns the vertical gradient horizontal, and translating by
            // progress × width moves it sideways. With width 280, progress 50 shifts it 14,000 px.
            // MIRROR tiling repeats the pattern every 560 px, so the bands keep flowing across the
            // text.
            gradientMatrix.reset();
            gradientMatrix.setRotate(90.0F);
            gradientMatrix.postTranslate(progress * width, 0.0F);
            gradientShader.setLocalMatrix(gradientMatrix);
            tp.setShader(gradientShader);
        }
    }


}
