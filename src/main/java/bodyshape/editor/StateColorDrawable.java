package bodyshape.editor;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable coloured from a ColorStateList that follows its view's state. Subclasses draw with the
 * shared paint; the drawable's alpha scales theirs through modulateAlpha.
 */
public abstract class StateColorDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ColorStateList colorStateList;
    public int alpha = 255;

    public StateColorDrawable(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    public abstract void draw(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    /** Scales a colour's alpha by the drawable's alpha (255 keeps it). */
    public int modulateAlpha(int colorAlpha) {
        return colorAlpha * (alpha + (alpha >> 7)) >> 8;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
