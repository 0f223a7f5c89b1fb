package bodyshape.editor;

import androidx.recyclerview.widget.RecyclerView;

/** Told when the user starts dragging an item of a reorderable list. */
public interface ItemEventListener {
    void onItemStartDrag(RecyclerView.ViewHolder viewHolder);
}
