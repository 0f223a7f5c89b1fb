/*
 * Pages to the right grow towards full size as they arrive, while pages to the left keep full size
 * and slide away.
 */
package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Background to foreground: the coming page grows from small. */
public class PageTransformerTheme10 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float height = page.getHeight();
        float width = page.getWidth();
        // Position 0.5 gives scale 0.5, and min caps far pages, e.g. position 3 gives 2, kept at
        // 1.
        float scale = Math.min(position < 0 ? 1f : Math.abs(1f - position), 1f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(width * 0.5f);
        page.setPivotY(height * 0.5f);
        // Left pages move a further full offset; right pages move back a quarter, e.g. 0.5 gives
        // -0.125 width.
        page.setTranslationX(position < 0 ? width * position : -width * position * 0.25f);
    }
}
