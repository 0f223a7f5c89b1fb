/*
 * Squeezes each page horizontally towards its outer edge in proportion to its distance.
 */
package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Accordion: pages fold towards their edge. */
public class PageTransformerTheme9 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0f : page.getWidth());
        // Position -0.3 or 0.3 both leave 0.7 of the width.
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
