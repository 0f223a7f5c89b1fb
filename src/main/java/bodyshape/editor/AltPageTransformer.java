package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Cross-fade: pages stay in place, the old one fades out as the new one fades in. */
public class AltPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
