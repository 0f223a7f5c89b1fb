package bodyshape.breast.slim.editor.bodyeditor.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A guide the user places over the photo: one finger drags it, two fingers scale it. The editor
 * stores the region it covers, in bitmap pixels, in left, top, width and height.
 */
public class WaistView extends ImageView {
    public ImageView boundImageView;
    public int left;
    public int top;
    public int width;
    public int height;
    public float lastX;
    public float lastY;
    public final ScaleGestureDetector scaleDetector;

    public WaistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(0.3f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /**
     * Centres the view at relativeY of the bound image's height, offsetX pixels right of the
     * image's horizontal centre. Sizes come from the layout params, since a hidden guide has not
     * been measured yet.
     */
    public void setRelativePosition(float relativeY, float offsetX) {
        setX(boundImageView.getX() + (boundImageView.getWidth() - getLayoutParams().width) / 2f + offsetX);
        setY(boundImageView.getY() + boundImageView.getHeight() * relativeY - getLayoutParams().height / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
