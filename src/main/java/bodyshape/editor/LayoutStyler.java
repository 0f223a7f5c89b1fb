/*
 * Centres a TextView's text, pads it by 10 pixels left and right and 6 top and bottom, writes the
 * given margins into the passed params, and sets a static flag on the video edit activity.
 */
package bodyshape.editor;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicVideoEditActivity;

public class LayoutStyler {
    public static void applyMargins(TextView tv, LinearLayout.LayoutParams params,
                                  int left, int top, int right, int bottom) {

        tv.setGravity(Gravity.CENTER);
        // Only the params object changes here, and tv.setLayoutParams is never called, so the
        // margins take effect once the caller attaches these params to a view.
        params.setMargins(left, top, right, bottom);
        tv.setPadding(10, 6, 10, 6);
        MagicVideoEditActivity.alternateFlag = true;
    }
}
