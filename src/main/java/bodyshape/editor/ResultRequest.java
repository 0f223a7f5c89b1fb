package bodyshape.editor;

import java.util.List;

/** A request for the editor items; its handler is set through ResultHandlerSetter. */
public class ResultRequest {
    public ResultCallback<List<EditorItem>> resultHandler;
}
