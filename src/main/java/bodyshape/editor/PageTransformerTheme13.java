/*
 * Scales each page by one minus its distance from the centre and hides pages more than one page
 * away.
 */
package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Zoom in: the coming page zooms up from nothing. */
public class PageTransformerTheme13 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Both sides give the same scale for the same distance: positions -0.25 and 0.25 each give
        // 0.75.
        float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        // Pages past one page of distance get alpha 0; nearer pages get 2 minus their scale.
        page.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}
