package bodyshape.editor;

/** A tag of the editor list's sections (ItemsCallback.onSectionsUpdated). */
public class EditorTag {
}
