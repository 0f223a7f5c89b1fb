/*
 * Shrinks each page by its distance from the centre, down to 0.85, and fades it in step.
 */
package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Zoom out: side pages shrink and fade. */
public class PageTransformerTheme1 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(0.85f, 1f - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Scale 0.85 gives alpha 0.5 and scale 1 gives 1; position 0.1 gives scale 0.9 and alpha
        // about 0.67.
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}
