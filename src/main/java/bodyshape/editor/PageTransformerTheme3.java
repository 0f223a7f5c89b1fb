/*
 * Turns pages about their vertical axis, 90 degrees per page of scroll, each hinged where it meets
 * the centre page.
 */
package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Cube out: pages turn on their outer edge. */
public class PageTransformerTheme3 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Left pages hinge on their right edge, the others on their left.
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
