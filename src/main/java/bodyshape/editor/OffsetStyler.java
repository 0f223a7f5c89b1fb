package bodyshape.editor;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.lyrically.example.lyrical.magiclyricalvideo.magicActivity.MagicVideoEditActivity;

/** Styles a lyric label placed at the top-right corner: gravity, margins, padding, and the alternate flag. */
public class OffsetStyler {
    public static void applyMargins(TextView tv, LinearLayout.LayoutParams params,
                                    int left, int top, int right, int bottom) {
        tv.setGravity(Gravity.RIGHT);
        params.setMargins(left, top, right, bottom);
        tv.setPadding(10, 6, 10, 6);
        MagicVideoEditActivity.alternateFlag = false;
    }
}
