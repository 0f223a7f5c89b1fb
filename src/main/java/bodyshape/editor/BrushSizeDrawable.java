/*
 * Draws a white circle of diameter size at the centre of its bounds. setSelected adds or removes a
 * 2 px ring fitted to the smaller side of the bounds and invalidates to redraw. The intrinsic size
 * is size plus 8, leaving room for the ring around the dot.
 */
package bodyshape.editor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A dot of the brush size in the centre, with a ring around it when selected. */
public class BrushSizeDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;
    public boolean selected;

    public BrushSizeDrawable(int size) {
        this.size = size;
        paint.setColor(Color.WHITE);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Reset on every draw because the shared paint is left in stroke style after a selected
        // draw.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), size / 2f, paint);
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            // Subtracting 1 px keeps the 2 px stroke, which is centred on the radius, inside the
            // bounds.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f - 1, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size + 8;
    }

    @Override
    public int getIntrinsicHeight() {
        return size + 8;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
