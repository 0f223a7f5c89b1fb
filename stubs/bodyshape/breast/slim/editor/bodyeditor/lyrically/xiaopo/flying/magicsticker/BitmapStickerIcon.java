// Stand-in for the xiaopo sticker library's BitmapStickerIcon (not served): an icon drawn at one
// corner of the selected sticker, with the event its touch runs.
package bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon extends DrawableSticker {
    public static final float RADIUS = 30f;
    /** 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
    public final int gravity;
    public StickerIconEvent iconEvent;
    public float x;
    public float y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public void drawAt(Canvas canvas, float x, float y) {
        this.x = x;
        this.y = y;
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }

    public boolean hit(float px, float py) {
        return (px - x) * (px - x) + (py - y) * (py - y) <= RADIUS * RADIUS;
    }
}
