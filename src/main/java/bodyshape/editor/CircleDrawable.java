/*
 * Draws a filled circle centred in its bounds, with a larger translucent light-grey ring behind it
 * while selected. Alpha and colour filter reach only the fill, never the ring.
 */
package bodyshape.editor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint;
    /**
     * draw reads this flag. Change it through setSelected so the drawable is invalidated and
     * redrawn.
     */
    public boolean selected;

    public CircleDrawable(int colour) {
        fillPaint.setColor(colour);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.LTGRAY);
        ringPaint.setAlpha(155);
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        // Both radii come from the height by integer division, so a height of 100 gives a ring
        // radius of 50 and a fill radius of 33. The ring is drawn first so the fill covers its
        // centre.
        if (selected) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.height() / 2, ringPaint);
        }
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.height() / 3, fillPaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }
}
