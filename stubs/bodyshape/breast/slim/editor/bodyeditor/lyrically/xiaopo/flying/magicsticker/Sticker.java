// Stand-in for the xiaopo sticker library's Sticker (not served): a drawing placed by a matrix.
package bodyshape.breast.slim.editor.bodyeditor.lyrically.xiaopo.flying.magicsticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    public boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws in the sticker's own coordinates, (0,0)-(width,height). */
    public abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** The sticker's four corners in view coordinates: left-top, right-top, left-bottom, right-bottom. */
    public float[] corners() {
        float[] pts = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    public float[] center() {
        float[] pt = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pt);
        return pt;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return new RectF(0, 0, getWidth(), getHeight()).contains(pt[0], pt[1]);
    }
}
