/*
 * Moves or resizes a RectF in place about a point, leaving its sides axis-aligned.
 */
package bodyshape.editor;

import android.graphics.RectF;

public class RectFTransforms {

    /**
     * Only the center moves, along a circle around the pivot; size stays the same. Example: center
     * (10,0), pivot (0,0), angle 90 gives sin 1 and cos 0, so the offset is (-10,10) and the
     * center lands at (0,10).
     */
    public static void rotateAround(RectF rect, float pivotX,float pivotY,float angle){

        final float rectCenterX = rect.centerX();
        final float rectCenterY = rect.centerY();

        final float sin = (float) Math.sin(Math.toRadians(angle));
        final float cos = (float) Math.cos(Math.toRadians(angle));

        final float offsetX = rectCenterX - pivotX;
        final float offsetY = rectCenterY - pivotY;

        rect.offset(pivotX + offsetX*cos - offsetY*sin - rectCenterX,
                pivotY + offsetY*cos + offsetX*sin - rectCenterY);

    }

    public static void scaleFromCenter(RectF rect, float scale){
        final float w = rect.width();
        final float h = rect.height();
        // Half the growth goes on each side. Example: width 100 and scale 1.5 give dw 25, so the
        // width becomes 150.
        final float dw = ((scale*w) - w)/2;
        final float dh = ((scale*h) - h)/2;

        rect.left -= dw;
        rect.top -= dh;
        rect.right += dw;
        rect.bottom += dh;

    }

}
