package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Rotate up: pages swing from a pivot above them. */
public class PageTransformerTheme8 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0f);
        page.setRotation(15f * position);
    }
}
