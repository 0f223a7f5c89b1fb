package bodyshape.editor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageDragListener implements View.OnTouchListener {
    public ImageView imageView = null;
    public boolean enabled = true;

    /**
     * -1 means no pointer is tracked, so MOVE finds no index and does nothing.
     */
    public int activePointerId = -1;
    public float lastTouchX;
    public float lastTouchY;

    public ImageDragListener(ImageView imageView2) {
        this.imageView = imageView2;
    }

    // Moves the view vertically only, keeping it inside the image's bounds.
    public final void dragView(View view, float f, float f2) {
        float[] fArr = {f, f2};
        // Maps the delta through the view's transform so a scaled or rotated view still follows
        // the finger.
        view.getMatrix().mapVectors(fArr);
        // A step that would leave the range is dropped whole, not clamped.
        if (view.getTranslationY() + fArr[1] >= ((float) (-view.getPaddingTop())) && view.getTranslationY() + fArr[1] < ((float) (this.imageView.getHeight() - view.getHeight())) + ((float) view.getPaddingBottom())) {
            view.setTranslationY(view.getTranslationY() + fArr[1]);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int i;
        if (!this.enabled) {
            return true;
        }
        // Codes handled: 0 down, 1 up, 2 move, 3 cancel, 6 secondary pointer up.
        int action = motionEvent.getActionMasked() & motionEvent.getAction();
        switch (action) {
            case 0:
                this.lastTouchX = motionEvent.getX();
                this.lastTouchY = motionEvent.getY();
                this.activePointerId = motionEvent.getPointerId(0);
                break;
            case 1:
                this.activePointerId = -1;
                break;
            case 2:
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (findPointerIndex != -1) {
                    // lastTouch is not updated here; coordinates are local to the moving view, so
                    // the offset from the grab point already shrinks as it follows.
                    dragView(view, motionEvent.getX(findPointerIndex) - this.lastTouchX, motionEvent.getY(findPointerIndex) - this.lastTouchY);
                    break;
                }
                break;
            case 3:
                this.activePointerId = -1;
                break;
            case 6:
                // Bits 8 to 15 of the action hold the index of the pointer that lifted.
                int action2 = (65280 & motionEvent.getAction()) >> 8;
                if (motionEvent.getPointerId(action2) == this.activePointerId) {
                    // Switch to the other of indices 0 and 1 so the drag continues from the
                    // remaining finger.
                    if (action2 == 0) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    this.lastTouchX = motionEvent.getX(i);
                    this.lastTouchY = motionEvent.getY(i);
                    this.activePointerId = motionEvent.getPointerId(i);
                    break;
                }
                break;
        }
        return true;
    }
}
