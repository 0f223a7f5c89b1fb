/*
 * View callbacks for loaded editor items and for an updated section count with its tags.
 */
package bodyshape.editor;

import java.util.ArrayList;
import java.util.List;
import com.arellomobile.mvp.MvpView;

public interface ItemsCallback extends MvpView {
    void onItemsLoaded(List<EditorItem> items);

    void onSectionsUpdated(int sectionCount, ArrayList<EditorTag> tags);
}
