// Stand-in for the xiaopo sticker library's StickerIconEvent (not served): what a touched icon does.
package bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionMove(MagicStickerView view, MotionEvent event);

    void onActionUp(MagicStickerView view, MotionEvent event);
}
