package bodyshape.editor;

import java.util.ArrayList;
import java.util.List;

/** The editor items that EditorDataProvider hands out. */
public class EditorDataSource {
    public final List<EditorItem> items = new ArrayList<>();

    public List<EditorItem> getItems() {
        return items;
    }
}
