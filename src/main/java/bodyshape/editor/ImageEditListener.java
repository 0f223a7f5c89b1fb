package bodyshape.editor;

import com.arellomobile.mvp.MvpView;

/**
 * An MvpView that receives each tilt-shift edit through applyEdit.
 */
public interface ImageEditListener extends MvpView {
    void applyEdit(TiltShiftSettings edit);
}
