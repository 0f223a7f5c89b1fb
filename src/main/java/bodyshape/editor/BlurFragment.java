package bodyshape.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.magicphotoeditoractivity;

/**
 * The hosting activity must be a magicphotoeditoractivity, or the casts in
 * onCreate and show/hide throw.
 */
public class BlurFragment extends Fragment{
    public boolean visible = false;
    public magicphotoeditoractivity activity;
    public Context context;

    // Whether the fragment is currently shown
    public boolean isShown() {
        return visible;
    }

    // Method to hide the fragment
    public void hide() {
        // The flag is updated before the transaction is built, so isShown reports the requested
        // state.
        visible = false;

        // Start a new transaction from the host activity
        FragmentTransaction transaction = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();

        // Set the transition for hiding
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        // Hide this fragment
        transaction.hide(this);

        // Commit the transaction
        transaction.commitAllowingStateLoss();
    }

    // Method to show the fragment
    public void show() {
        // Showing uses a plain commit, unlike hide, which tolerates state loss.
        visible = true;

        // Start a new transaction from the host activity
        FragmentTransaction transaction = ((FragmentActivity) this.context).getSupportFragmentManager().beginTransaction();

        // Set the transition for showing
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Show this fragment
        transaction.show(this);

        // Commit the transaction
        transaction.commit();
    }

    // SeekBar to adjust the layout size
    public SeekBar sizeSeekBar;

    // SeekBar to adjust blur effect
    public SeekBar blurSeekBar;

    // Scaling factor for resizing
    public int scaleFactor = 1;

    // Last computed size
    public int currentSize = 0;

    // Called when the fragment is created
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Store the current activity context
        context = getActivity();

        // Cast to the editor activity
        activity = (magicphotoeditoractivity) getActivity();
    }

    // Inflates the layout and initializes UI components
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lyrical_fragment_blur_florance, container, false);

        // If the view is null, fallback to default behavior
        if (view == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // Get device screen dimensions
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The display size is read here because scaleFactor depends on the screen height.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenHeight = displayMetrics.heightPixels;
            int screenWidth = displayMetrics.widthPixels;

            // Initialize SeekBars from the layout
            sizeSeekBar = view.findViewById(R.id.sb_size);
            blurSeekBar = view.findViewById(R.id.sb_blur);

            // Set max values and listeners for size SeekBar
            sizeSeekBar.setMax(screenWidth);
            sizeSeekBar.setProgress(0);
            // The later max of 150 replaces the screen-width max, so size progress ranges from 0
            // to 150.
            sizeSeekBar.setMax(150);
            sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener());

            // Calculate scale factor for resizing
            this.scaleFactor = (screenHeight - 200) / 100;

            // Set max value and listener for blur SeekBar
            int MAX_BLUR_VALUE = 25;
            blurSeekBar.setMax(MAX_BLUR_VALUE);
            // The starting blur of 0 is applied directly, because setting progress to 0 below does
            // not go through onStopTrackingTouch.
            activity.applyBlurRadius(0); // Initialize with 0 blur
            blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener());
            blurSeekBar.setProgress(0);

            // Set color filters to SeekBars
            blurSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            sizeSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            return view;
        }
    }

    // Listener for size SeekBar adjustments
    public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 collapses the mirror layout to 0x0. Failures here are only logged.
            if (progress == 0) {
                // Reset size to 0 when progress is 0
                try {
                    activity.imageLayoutParams.height = 0;
                    activity.imageLayoutParams.width = 0;
                    activity.mirrorLayout.setLayoutParams(activity.imageLayoutParams);
                    activity.mirrorLayout.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Ensure progress is even
                if (progress % 2 != 0) {
                    // Odd values are rounded up, so 7 becomes 8, and the top value of 150 stays
                    // even.
                    progress++;
                }
                // Calculate new size and apply it
                int newSize = progress * scaleFactor;
                currentSize = newSize;
                activity.imageLayoutParams.height = newSize / 2;
                activity.imageLayoutParams.width = newSize / 3;
                activity.mirrorLayout.setLayoutParams(activity.imageLayoutParams);
                activity.mirrorLayout.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // No action needed
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // No action needed
        }
    }

    // Listener for blur SeekBar adjustments
    public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // No live update - wait until user stops dragging
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        /**
         * Blur is applied only when a drag ends, so programmatic setProgress calls never change
         * the blur.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // When user stops changing the blur value
            if (seekBar.getId() == R.id.sb_blur) {
                // The SeekBar keeps progress between 0 and its max of 25, so the final branch
                // below is not reached by slider input.
                int blurValue = seekBar.getProgress();

                if (blurValue == 0) {
                    // No blur: refresh the background
                    activity.refreshBlurBackground();
                } else if (blurValue > 0) {
                    // Apply blur effect
                    activity.showBlurBackground(blurValue);
                } else {
                    // Minimum safety fallback
                    activity.showBlurBackground(1);
                }
            }
        }
    }
}
