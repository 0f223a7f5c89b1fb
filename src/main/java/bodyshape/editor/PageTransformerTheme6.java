package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Flip vertical: the page turns over around its horizontal axis. */
public class PageTransformerTheme6 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setRotationX(180f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
