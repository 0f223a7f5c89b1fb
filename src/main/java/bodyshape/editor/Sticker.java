package bodyshape.editor;

/** A sticker placed on the edited image (EditObserver.addStickers). */
public class Sticker {
}
