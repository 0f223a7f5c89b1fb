package bodyshape.editor;

/** A text added through the text tool (TextEditorView.addText). */
public class TextInfo {
}
