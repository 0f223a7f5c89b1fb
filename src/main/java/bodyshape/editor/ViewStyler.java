/*
 * Styles a TextView for a right-aligned row and, as a side effect, resets a static flag on
 * MagicVideoEditActivity.
 */
package bodyshape.editor;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicVideoEditActivity;

public class ViewStyler {
    public static void applyMargins(TextView textView, LinearLayout.LayoutParams layoutParams, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Right alignment; padding is 10 horizontal and 6 vertical.
        textView.setGravity(Gravity.RIGHT);
        // The margins go onto the passed params only; they take effect once the caller attaches
        // the params to a view.
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        textView.setPadding(10, 6, 10, 6);

        // Runs on every call, whatever the arguments.
        MagicVideoEditActivity.alternateFlag = Boolean.FALSE;
    }
}
