/*
 * Drag handling for the photo arrange list: the four drag directions are allowed and swiping is
 * not.
 */
package bodyshape.editor;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Lets the photos of the arrange screen be dragged in all directions; a drop swaps the two items. */
public class AdapterDragCallback extends ItemTouchHelper.Callback {
    public final PhotoSelectAdapter adapter;

    public AdapterDragCallback(PhotoSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Called each time the dragged item passes over another, so one long drag makes a chain of
        // swaps; returning true tells ItemTouchHelper the move was applied.
        adapter.swapItems(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
