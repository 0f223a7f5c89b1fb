package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Flip horizontal: the page turns over around its vertical axis. */
public class PageTransformerTheme5 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setRotationY(180f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
