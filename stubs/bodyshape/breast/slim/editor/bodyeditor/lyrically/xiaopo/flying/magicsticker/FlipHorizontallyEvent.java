// Stand-in for the xiaopo sticker library's FlipHorizontallyEvent (not served): mirrors the touched sticker.
package bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionMove(MagicStickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(MagicStickerView view, MotionEvent event) {
        view.flipCurrentSticker();
    }
}
