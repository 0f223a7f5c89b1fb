package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Stack: the next page slides over the current one, which stays put. */
public class PageTransformerTheme14 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
