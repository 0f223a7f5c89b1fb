package bodyshape.editor;

/**
 * An Effect that receives each ImageEdit through applyEdit.
 */
public interface ImageEditListener extends Effect {
    void applyEdit(ImageEdit edit);
}
