package bodyshape.editor;

import com.arellomobile.mvp.MvpView;

/** The text tool's view: texts to add and messages to show. */
public interface TextEditorView extends MvpView {
    void addText(TextInfo text);
    void showToastMessage(int messageId);
}
