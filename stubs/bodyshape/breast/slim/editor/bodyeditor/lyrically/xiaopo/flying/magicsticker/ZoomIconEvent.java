// Stand-in for the xiaopo sticker library's ZoomIconEvent (not served): dragging the icon scales and
// turns the sticker about its centre.
package bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(MagicStickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(MagicStickerView view, MotionEvent event) {
    }
}
