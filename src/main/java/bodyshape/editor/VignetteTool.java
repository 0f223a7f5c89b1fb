/*
 * Draws an adjustable vignette: a shade over clipRect with an oval hole erased by a radial
 * gradient, and edits that oval from touch events. Callers feed onTouchDown, onPointerDown,
 * onTouchMove, onPointerUp and onTouchUp in gesture order, and the mode the first two set decides
 * what each move does. Each edit is tried on movingRect and copied into bounds only if it passes
 * the size and center checks. The gradient is built on a unit circle, and updateMatrix stretches
 * it over bounds after each change.
 */
package bodyshape.editor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

public class VignetteTool {

    public int viewWidth, viewHeight;
    public float downX, downY;
    public float lastPointerDistance;
    /**
     * Fraction of the oval's radius where the eraser is still fully opaque, so the shade is fully
     * cleared there and fades out toward the edge.
     */
    public float gradientStop = 0.7f;
    /**
     * initPaints sets this to 0, so the erased oval matches bounds unless it is changed later.
     */
    public float feather = 100;
    /**
     * Becomes 30 after initPaints; it is both the smallest allowed width and height and the inset
     * resetBounds applies.
     */
    public float minSize = 20;
    public boolean showBorder = true;
    public RectF bounds;
    public RectF clipRect;
    public Paint shadowPaint, eraserPaint, borderPaint;
    public Paint layerPaint = new Paint();
    public RadialGradient gradient;
    public Matrix matrix;

    public RectF movingRect = new RectF();
    public RectF innerRect = new RectF();

    public TouchMode mode = TouchMode.NONE;

    public VignetteTool(int viewWidth, int viewHeight) {
        clipRect = new RectF();
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        initPaints();
    }

    public void onTouchDown(MotionEvent ev) {
        mode = TouchMode.MOVE;
        android.util.Log.i("Vignette","Action: Down \nMode: " + mode.name());
        final float x = ev.getX();
        final float y = ev.getY();
        downX = x;
        downY = y;
    }

    public void onTouchMove(MotionEvent ev) {
        // Each move starts from the last committed bounds. downX and downY move only when a change
        // is committed, so a rejected drag keeps adding up from the last accepted spot.
        movingRect.set(bounds);
        final float dx = ev.getX() - downX;
        final float dy = ev.getY() - downY;
        android.util.Log.i("Vignette","Action: Move \nMode: " + mode.name());
        switch (mode) {
            case MOVE:
                movingRect.offset(dx, dy);
                break;
            case RESIZE_WIDTH:
                // Dragging right by 10 widens the oval by 10 on each side, 20 in all.
                movingRect.inset(-dx, 0);
                break;
            case RESIZE_HEIGHT:
                movingRect.inset(0, dy);
                break;
            case ROTATE_AND_SCALE:
                // scale by the change of the two-pointer value relative to the view size
                final float current = TouchGeometry.pointerDistance(ev);
                // The scale is squared. Example: if the distance grows by 50 and the diagonal is
                // 1000, scale is 1.05 and the size is multiplied by 1.1025.
                final float scale = 1+((current - lastPointerDistance)/TouchGeometry.diagonal(viewWidth,viewHeight));
                // Updated even when the result is rejected, so that part of the pinch is lost.
                lastPointerDistance = current;
                RectFTransforms.scaleFromCenter(movingRect,scale*scale);
                break;
            default:
                break;
        }

        // The matrix is refreshed whenever the size check passes, even if the center check keeps
        // bounds unchanged.
        if (movingRect.width() > minSize && movingRect.height() > minSize) {
            if (isCenterInside()) {
                bounds.set(movingRect);
                downX = ev.getX();
                downY = ev.getY();
            }
            updateMatrix(bounds);
        }
    }

    public void onPointerDown(MotionEvent ev){
        // Only an exact two-pointer touch changes the mode.
        if(ev.getPointerCount() == 2){
            float angle = TouchGeometry.pointerAngle(ev);
            // Negative angles are folded up, so -45 becomes 135 and picks rotate-and-scale.
            if(angle < 0) angle += 180;
            if((angle > 36 && angle < 72) || (angle > 108 && angle < 144)){
                lastPointerDistance = TouchGeometry.pointerDistance(ev);
                mode = TouchMode.ROTATE_AND_SCALE;
            }else if (angle >= 72 && angle <= 108){
                mode = TouchMode.RESIZE_HEIGHT;
            }else{
                mode = TouchMode.RESIZE_WIDTH;
            }

        android.util.Log.i("Vignette","Action: Pointer Down\nAngle: " + String.valueOf(angle) + "\nMode: " + mode.name());
        }
    }

    public void onPointerUp(){
        // Any pointer lifting returns to a one-finger move without resetting the anchor.
        mode = TouchMode.MOVE;
        android.util.Log.i("Vignette","Action: Pointer Up \nMode: " + mode.name());

    }

    public void onTouchUp() {
        mode = TouchMode.NONE;
        android.util.Log.i("Vignette","Action: Up \nMode: " + mode.name());
    }

    public void draw(Canvas canvas) {

        // bounds starts empty, so nothing is drawn until resetBounds or another setter gives it an
        // area.
        if (!bounds.isEmpty()) {

            // The separate layer makes DST_OUT erase only the shade, not the picture underneath;
            // restore composites it back.
            canvas.saveLayer(clipRect, layerPaint, Canvas.ALL_SAVE_FLAG);

            innerRect.set(bounds);
            innerRect.inset(-feather, -feather);

            canvas.drawRect(clipRect, shadowPaint);
            canvas.drawOval(innerRect, eraserPaint);

            canvas.restore();

            if (showBorder) {
                // With feather 0, the dashed border sits 50 inside bounds on each side; bounds 400
                // wide gives a border oval 300 wide.
                innerRect.inset(50, 50);
                canvas.drawOval(innerRect, borderPaint);
            }
        }
    }

    public final void initPaints() {

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(5);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAlpha(125);
        borderPaint.setDither(true);
        float[] values = new float[]{10, 20};
        DashPathEffect dashPathEffect = new DashPathEffect(values, 0);
        borderPaint.setPathEffect(dashPathEffect);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setFilterBitmap(false);
        shadowPaint.setDither(true);

        // matrix and bounds must exist before setGradient, which calls updateMatrix; borderPaint
        // and shadowPaint must exist before setIntensity.
        matrix = new Matrix();
        bounds = new RectF();
        setIntensity(55);

        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setFilterBitmap(false);
        eraserPaint.setDither(true);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        setGradient(gradientStop, eraserPaint);

        // Each call multiplies again, so calling this twice gives 45.
        minSize = minSize*1.5f;
        feather = 0;

    }

    public final boolean isCenterInside() {
        // RectF.contains excludes the right and bottom edges.
        return clipRect.contains(movingRect.centerX(), movingRect.centerY());
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public final void updateMatrix(RectF bounds) {
        matrix.reset();
        // Maps the unit circle onto bounds. Example: bounds (0,0,200,100) have center (100,50), so
        // radius 1 becomes radii 100 and 50, filling the rect.
        matrix.postTranslate(bounds.centerX(), bounds.centerY());
        matrix.postScale(bounds.width() / 2, bounds.height() / 2, bounds.centerX(), bounds.centerY());
        gradient.setLocalMatrix(matrix);
    }

    public final void setGradient(float stop, Paint paint) {
        gradientStop = stop;
        int colors[] = new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT};
        float pos[] = new float[]{0, stop, 1};
        // Centered at the origin with radius 1; updateMatrix places it.
        gradient = new RadialGradient(0, 0, 1, colors, pos, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        updateMatrix(bounds);
    }

    public void setIntensity(int intensity) {
        int color = Color.BLACK;
        if (intensity < 0) {
            color = Color.WHITE;
        }
        shadowPaint.setColor(color);
        // The size of the intensity is clamped to 0..100 and scaled to 0..255, so 55 gives alpha
        // 140 and -200 gives white at 255. Math.abs of Integer.MIN_VALUE stays negative and clamps
        // to 0.
        float alpha = Math.max(Math.min(Math.abs(intensity), 100), 0);
        borderPaint.setAlpha(125);
        shadowPaint.setAlpha((int) (alpha * 2.55));
    }

    public void resetBounds(RectF clip) {
        bounds.set(clip);
        // Example: clip (0,0,1000,800) with minSize 30 gives bounds (30,30,970,770).
        bounds.inset(minSize, minSize);
        // clipRect is both the layer drawn over and the area the oval's center must stay in.
        clipRect.set(clip);
        android.util.Log.i("Vignette","Is Reset!");
        updateMatrix(bounds);
    }

}
