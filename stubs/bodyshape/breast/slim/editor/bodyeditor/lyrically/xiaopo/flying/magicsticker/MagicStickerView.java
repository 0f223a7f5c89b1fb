// Stand-in for the xiaopo sticker library's StickerView (not served): draws its stickers over its
// children; a touch selects the top sticker under it and drags it, and the selected sticker's icons
// delete, flip or scale it.
package bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MagicStickerView extends FrameLayout {
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Starts empty, unlike the library's StickerView, whose constructor sets default delete, zoom
     * and flip icons; until setIcons is called, no icons are drawn or hit.
     */
    public List<BitmapStickerIcon> icons = new ArrayList<>();
    public boolean locked;
    public boolean constrained;
    public Sticker handlingSticker;
    public BitmapStickerIcon currentIcon;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix downMatrix = new Matrix();
    public float downX;
    public float downY;

    public MagicStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /** Position 1 is the centre (the only position the app uses); the sticker takes half the view's smaller side. */
    public void addSticker(Sticker sticker, int position) {
        float side = Math.min(getWidth(), getHeight()) / 2f;
        float scale = side > 0 ? side / Math.max(sticker.getWidth(), sticker.getHeight()) : 1f;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        stickers.remove(handlingSticker);
        handlingSticker = null;
        invalidate();
    }

    public void flipCurrentSticker() {
        if (handlingSticker != null) {
            handlingSticker.matrix.preScale(-1f, 1f, handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f);
            handlingSticker.flipped = !handlingSticker.flipped;
            invalidate();
        }
    }

    /** Scales and turns the sticker by how the touch moved relative to its centre since the touch went down. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        handlingSticker.matrix.set(downMatrix);
        float[] c = handlingSticker.center();
        double oldDist = Math.hypot(downX - c[0], downY - c[1]);
        double newDist = Math.hypot(event.getX() - c[0], event.getY() - c[1]);
        float scale = oldDist > 0 ? (float) (newDist / oldDist) : 1f;
        float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - c[1], event.getX() - c[0])
                - Math.atan2(downY - c[1], downX - c[0]));
        handlingSticker.matrix.postScale(scale, scale, c[0], c[1]);
        handlingSticker.matrix.postRotate(degrees, c[0], c[1]);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentIcon = null;
                if (handlingSticker != null) {
                    float[] p = handlingSticker.corners();
                    for (BitmapStickerIcon icon : icons) {
                        icon.x = p[icon.gravity * 2];
                        icon.y = p[icon.gravity * 2 + 1];
                        if (icon.hit(downX, downY)) {
                            currentIcon = icon;
                        }
                    }
                }
                if (currentIcon == null) {
                    handlingSticker = null;
                    for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                        if (stickers.get(i).contains(downX, downY)) {
                            handlingSticker = stickers.get(i);
                        }
                    }
                }
                invalidate();
                if (handlingSticker == null) {
                    return false;
                }
                downMatrix.set(handlingSticker.matrix);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (handlingSticker != null) {
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    keepInside(handlingSticker);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                }
                currentIcon = null;
                return true;
            // A second finger lands here and is ignored, so two fingers never pinch-zoom or turn a
            // sticker, unlike the library's StickerView, which does both.
            default:
                return true;
        }
    }

    /** When constrained, moves the sticker back so its centre stays inside the view. */
    public void keepInside(Sticker sticker) {
        if (constrained) {
            float[] c = sticker.center();
            float dx = Math.max(0, Math.min(getWidth(), c[0])) - c[0];
            float dy = Math.max(0, Math.min(getHeight(), c[1])) - c[1];
            sticker.matrix.postTranslate(dx, dy);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && handlingSticker != null) {
            float[] p = handlingSticker.corners();
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
            for (BitmapStickerIcon icon : icons) {
                icon.drawAt(canvas, p[icon.gravity * 2], p[icon.gravity * 2 + 1]);
            }
        }
    }
}
