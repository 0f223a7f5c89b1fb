package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Fade: pages stay in place and fade, with a slight zoom. */
public class PageTransformerTheme15 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        float visible = Math.max(0f, 1f - Math.abs(position));
        page.setAlpha(visible);
        page.setScaleX(0.9f + 0.1f * visible);
        page.setScaleY(0.9f + 0.1f * visible);
    }
}
