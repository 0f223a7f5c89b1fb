package bodyshape.editor;

import android.widget.LinearLayout;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicVideoEditActivity;

public class ViewStyler {
    public static void applyMargins(TextView textView, LinearLayout.LayoutParams layoutParams, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Gravity 5 is right alignment; padding is 10 horizontal and 6 vertical.
        textView.setGravity(5);
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        int padding = 10;
        textView.setPadding(padding, padding - 4, padding, padding - 4);

        // Styling also resets MagicVideoEditActivity.alternateFlag to false.
        MagicVideoEditActivity.alternateFlag = Boolean.FALSE;
    }
}
