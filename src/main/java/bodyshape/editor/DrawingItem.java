package bodyshape.editor;

/** One stroke of the drawing tool (EditObserver.updateDrawingList). */
public class DrawingItem {
}
