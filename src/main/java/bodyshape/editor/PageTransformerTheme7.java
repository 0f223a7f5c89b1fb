package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Rotate down: pages swing from a pivot below them. */
public class PageTransformerTheme7 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight());
        page.setRotation(-15f * position);
    }
}
