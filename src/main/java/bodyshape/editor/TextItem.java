package bodyshape.editor;

/** A text placed on the edited image (EditObserver.addTexts). */
public class TextItem {
}
