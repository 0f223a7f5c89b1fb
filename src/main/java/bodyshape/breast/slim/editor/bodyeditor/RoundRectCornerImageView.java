/*
 * Image view that clips its drawing to a rounded rectangle the size of the view, using
 * cornerRadius for both corner directions; onDraw builds the bounds from the current width and
 * height on every draw.
 */
package bodyshape.breast.slim.editor.bodyeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectCornerImageView extends ImageView {
    public float cornerRadius = 15;
    public RectF bounds;
    public Path roundPath;

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public final void initPath() {
        this.roundPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.bounds = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        this.roundPath.addRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        // Clipping before super.onDraw makes the image appear only inside the rounded path.
        canvas.clipPath(this.roundPath);
        super.onDraw(canvas);
    }
}
