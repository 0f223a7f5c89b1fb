package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Depth: the leaving page fades and shrinks in place while the next slides over it. */
public class PageTransformerTheme2 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position > 0 && position < 1) {
            page.setAlpha(1f - position);
            page.setTranslationX(-position * page.getWidth());
            float scale = 0.75f + 0.25f * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
