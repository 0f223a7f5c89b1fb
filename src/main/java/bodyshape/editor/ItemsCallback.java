package bodyshape.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives loaded editor items and updated section counts with their tags.
 */
public interface ItemsCallback extends sx {
    void onItemsLoaded(List<EditorItem> items);

    void onSectionsUpdated(int sectionCount, ArrayList<EditorTag> tags);
}
