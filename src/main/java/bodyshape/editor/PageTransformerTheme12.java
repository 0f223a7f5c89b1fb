/*
 * Turns each page up to 30 degrees per page of distance about its inner edge and shortens it by a
 * fifth per page.
 */
package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Tablet: pages tilt back as they slide. */
public class PageTransformerTheme12 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Left pages hinge on their right edge, all others on their left.
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(-30f * position);
        page.setScaleY(1f - 0.2f * Math.abs(position));
    }
}
