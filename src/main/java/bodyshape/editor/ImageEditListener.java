package bodyshape.editor;

import com.arellomobile.mvp.MvpView;

/**
 * An Effect that receives each ImageEdit through applyEdit.
 */
public interface ImageEditListener extends MvpView {
    void applyEdit(TiltShiftSettings edit);
}
