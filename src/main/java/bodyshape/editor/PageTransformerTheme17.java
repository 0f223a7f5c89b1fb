package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Vertical: pages move up and down instead of sideways. */
public class PageTransformerTheme17 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(position * page.getHeight());
    }
}
