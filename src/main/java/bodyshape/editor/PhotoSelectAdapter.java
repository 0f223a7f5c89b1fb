/*
 * Shows the picked Album entries as full-width tiles 220dp tall and lets the user reorder them.
 * The list passed in is held by reference, so swapItems changes the same ArrayList the caller
 * keeps. A press on a tile's handle asks dragListener to start dragging that holder, and a tap on
 * the tile reports its current position to listener.
 */
package bodyshape.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** The picked photos of the arrange screen: a tap opens one for editing, the handle starts a drag. */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoHolder> {
    public final Context context;
    public final PhotoSelectListener listener;
    /**
     * Shared with the caller, never copied; getItems returns this same list.
     */
    public final ArrayList<Album> items;
    public final ItemEventListener dragListener;

    public PhotoSelectAdapter(Context context, PhotoSelectListener listener, ArrayList<Album> items, ItemEventListener dragListener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.dragListener = dragListener;
    }

    public ArrayList<Album> getItems() {
        return items;
    }

    /** Swaps two photos, as a drop of a dragged photo on another does. */
    public void swapItems(int from, int to) {
        // Collections.swap exchanges exactly the two entries, e.g. from 2 to 3 on [a,b,c,d] gives
        // [a,b,d,c].
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyrical_item_photo, parent, false);
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 220 is in dp, so at density 2.0 the tile is 440 px tall.
        view.getLayoutParams().height = (int) (220 * context.getResources().getDisplayMetrics().density);
        return new PhotoHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // The thumbnail value is loaded as a local file path through Glide.
        Glide.with(context).load(new File(items.get(position).getThumbnailUrl())).into(holder.photo);
        holder.handle.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        // The position is read at click time rather than captured at bind, so it stays right after
        // rows are swapped.
        holder.itemView.setOnClickListener(v -> listener.onItemSelected(holder.getAdapterPosition()));
        holder.handle.setOnTouchListener((v, event) -> {
            // Only the initial press starts a drag; returning false leaves the touch unconsumed
            // for the view.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragListener.onItemStartDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface PhotoSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Also used by PickedImageAdapter, where handle serves as a remove button instead of a drag
     * handle.
     */
    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final ImageView handle;

        public PhotoHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.iv_photo);
            handle = view.findViewById(R.id.iv_action);
        }
    }
}
