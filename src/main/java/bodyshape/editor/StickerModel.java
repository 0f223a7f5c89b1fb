package bodyshape.editor;

/** A sticker of the editor view (ImageEditorView.setStickers). */
public class StickerModel {
}
