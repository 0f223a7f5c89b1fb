package bodyshape.editor;

/** The image editor's current tool (EditObserver.changeTool). */
public class ToolType {
}
