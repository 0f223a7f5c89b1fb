package bodyshape.editor;

import com.arellomobile.mvp.MvpPresenter;

/** Presenter of a sticker set's screen (StickersSetFragment). */
public class StickersSetPresenter extends MvpPresenter<ImageEditorView> {
}
