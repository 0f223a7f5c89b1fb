/*
 * Stores a callback for a list of editor items straight into a request's field.
 */
package bodyshape.editor;

import java.util.List;

public final class ResultHandlerSetter {
  public static void setResultHandler(ResultRequest resultRequest, ResultCallback<List<EditorItem>> resultHandler) {
    resultRequest.resultHandler = resultHandler;
  }
}
