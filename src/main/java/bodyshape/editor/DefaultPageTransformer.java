/*
 * Resets alpha, scale, rotation and horizontal translation on every page at each scroll position,
 * so each page slides in with none of these changed.
 */
package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Plain slide: the page keeps its own look. */
public class DefaultPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setRotationY(0f);
        page.setTranslationX(0f);
    }
}
