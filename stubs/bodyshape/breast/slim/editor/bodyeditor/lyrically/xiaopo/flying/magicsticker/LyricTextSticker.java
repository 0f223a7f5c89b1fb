// Stand-in for the xiaopo sticker library's TextSticker (not served): text laid out inside a
// background drawable, shrunk by resizeText until it fits.
package bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class LyricTextSticker extends Sticker {
    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final float density;
    public String text = "";
    public Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
    public Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
    /** Opacity 0-255 of the background drawable. */
    public int bgAlpha = 255;
    public StaticLayout layout;

    public LyricTextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(32 * density);
    }

    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment align) {
        this.align = align;
        layout = null;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setBgColor(int alpha) {
        bgAlpha = alpha;
    }

    @Override
    public int getWidth() {
        int w = drawable.getIntrinsicWidth();
        return w > 0 ? w : (int) (240 * density);
    }

    @Override
    public int getHeight() {
        int h = drawable.getIntrinsicHeight();
        return h > 0 ? h : (int) (100 * density);
    }

    public StaticLayout layout() {
        if (layout == null) {
            int pad = (int) (8 * density);
            layout = new StaticLayout(text, paint, Math.max(getWidth() - 2 * pad, 1), align, 1f, 0f, false);
        }
        return layout;
    }

    /** Shrinks the text size, down to 8dp, until the text fits the drawable's height. */
    public void resizeText() {
        float size = 32 * density;
        paint.setTextSize(size);
        layout = null;
        while (size > 8 * density && layout().getHeight() > getHeight() - 16 * density) {
            size -= density;
            paint.setTextSize(size);
            layout = null;
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(bgAlpha);
        drawable.draw(canvas);
        StaticLayout l = layout();
        canvas.save();
        canvas.translate((getWidth() - l.getWidth()) / 2f, (getHeight() - l.getHeight()) / 2f);
        l.draw(canvas);
        canvas.restore();
    }
}
