package bodyshape.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Cube in: pages turn on their inner edge. */
public class PageTransformerTheme4 implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position > 0 ? 0f : page.getWidth());
        page.setPivotY(0f);
        page.setRotationY(-90f * position);
    }
}
