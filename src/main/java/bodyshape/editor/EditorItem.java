package bodyshape.editor;

/** One item of the editor list (ItemsCallback, EditorDataProvider). */
public class EditorItem {
}
