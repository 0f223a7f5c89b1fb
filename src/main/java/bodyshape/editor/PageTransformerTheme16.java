/*
 * Spins each page a full turn per page of scroll about its centre while fading it by distance.
 */
package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Spin: pages rotate about their centre as they slide. */
public class PageTransformerTheme16 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        // Position 0.25 gives a 90 degree turn and alpha 0.75.
        page.setRotation(360f * position);
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
