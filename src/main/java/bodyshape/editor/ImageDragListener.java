/*
 * Lets the user drag a view up and down with one finger, kept within the height of a given
 * ImageView. onTouch remembers the touch point and pointer id on ACTION_DOWN and hands that
 * pointer's offset to dragView on each move. When the tracked finger lifts while another stays
 * down, tracking passes to the remaining finger. Clearing enabled stops all movement while still
 * consuming events.
 */
package bodyshape.editor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageDragListener implements View.OnTouchListener {
    public ImageView imageView = null;
    public boolean enabled = true;

    /**
     * -1 means no pointer is tracked; findPointerIndex then returns -1 and moves are ignored.
     */
    public int activePointerId = -1;
    public float lastTouchX;
    public float lastTouchY;

    public ImageDragListener(ImageView imageView) {
        this.imageView = imageView;
    }

    // Moves the view vertically only, keeping it inside the image's bounds.
    public final void dragView(View view, float dx, float dy) {
        float[] delta = {dx, dy};
        // mapVectors applies the view's scale and rotation but not its translation, so on a
        // rotated view a horizontal finger move can become vertical travel.
        view.getMatrix().mapVectors(delta);
        // The allowed range runs from -paddingTop up to the imageView height minus the view height
        // plus paddingBottom; with heights 1000 and 200 and zero padding that is [0, 800). A step
        // that would leave the range is dropped whole, not clamped.
        if (view.getTranslationY() + delta[1] >= -view.getPaddingTop() && view.getTranslationY() + delta[1] < this.imageView.getHeight() - view.getHeight() + view.getPaddingBottom()) {
            view.setTranslationY(view.getTranslationY() + delta[1]);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int newPointerIndex;
        if (!this.enabled) {
            return true;
        }
        // getActionMasked already holds only the action bits of getAction, so the AND yields the
        // masked action.
        int action = motionEvent.getActionMasked() & motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchX = motionEvent.getX();
                this.lastTouchY = motionEvent.getY();
                this.activePointerId = motionEvent.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
                this.activePointerId = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouch is not updated on moves. Event coordinates are relative to the view,
                // which follows the finger, so the offset from the down point equals the step
                // since the last move.
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (findPointerIndex != -1) {
                    dragView(view, motionEvent.getX(findPointerIndex) - this.lastTouchX, motionEvent.getY(findPointerIndex) - this.lastTouchY);
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = (MotionEvent.ACTION_POINTER_INDEX_MASK & motionEvent.getAction()) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (motionEvent.getPointerId(pointerIndex) == this.activePointerId) {
                    // If the lifted tracked finger is at index 0, index 1 takes over; otherwise
                    // index 0 does. The last touch is reset to that finger so the view does not
                    // jump.
                    if (pointerIndex == 0) {
                        newPointerIndex = 1;
                    } else {
                        newPointerIndex = 0;
                    }
                    this.lastTouchX = motionEvent.getX(newPointerIndex);
                    this.lastTouchY = motionEvent.getY(newPointerIndex);
                    this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                    break;
                }
                break;
        }
        // Returning true consumes every event, even while disabled, so the view keeps receiving
        // the rest of the gesture.
        return true;
    }
}
