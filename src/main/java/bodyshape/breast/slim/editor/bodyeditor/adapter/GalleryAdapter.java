/*
 * Shows a three-column grid of image files that supports selecting several at once. Each container
 * carries its GalleryItem as a tag, so the click handlers read the item from the view rather than
 * from a position. A long press toggles the item's selected flag, its overlay and its entry in
 * selectedItems. While that list is non-empty, a plain tap also toggles selection instead of
 * passing the item to listener.onItemClick.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.GalleryItem;
import bodyshape.editor.GalleryListener;
import com.bumptech.glide.Glide;
import bodyshape.editor.DisplayUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    public Context context;
    /**
     * Created on the first long press; while it is null or empty, taps open items instead of
     * toggling them.
     */
    public ArrayList<GalleryItem> selectedItems;
    public ArrayList<GalleryItem> items;
    public GalleryListener listener;
    /**
     * Side of each square cell in pixels, a third of the screen width; e.g. a 1080 px wide screen
     * gives 360 px cells.
     */
    public int itemSize;

    public GalleryAdapter(Context context, ArrayList<GalleryItem> items, GalleryListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.itemSize = DisplayUtils.getInstance().getDisplayMetrics(context).widthPixels / 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryItem item = items.get(position);

        Glide.with(context)
                .load(new File(item.getPath()))
                .placeholder(R.color.black_alpha)
                .into(holder.imageView);

        // onClick and onLongClick read this tag back, so it must be set on every bind for a
        // recycled holder to act on its current item.
        holder.cont.setTag(item);

        updateSelectionVisibility(item, holder.viewAlpha);
    }

    public final void updateSelectionVisibility(GalleryItem item, View viewAlpha) {
        // INVISIBLE rather than GONE keeps the overlay's space in the layout.
        viewAlpha.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fl_continer)
        public View cont;

        @BindView(R.id.iv_img)
        public ImageView imageView;

        @BindView(R.id.rl_alpha)
        public View viewAlpha;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sizing happens once per holder rather than on each bind, since every cell uses the
            // same itemSize.
            cont.getLayoutParams().height = itemSize;
            cont.getLayoutParams().width  = itemSize;
        }

        @OnClick(R.id.fl_continer)
        public void onClick(View view) {
            // While any item is selected, a tap acts like a long press; e.g. with two items
            // selected, tapping a third adds it to the selection instead of opening it.
            if (selectedItems != null && selectedItems.size() > 0) {
                onLongClick(view);
            } else {
                listener.onItemClick(view.getTag());
            }
        }

        @OnLongClick(R.id.fl_continer)
        public boolean onLongClick(View view) {
            GalleryItem item = (GalleryItem) view.getTag();

            if (item.selected) {
                item.selected = false;
            } else {
                item.selected = true;
            }

            updateSelectionVisibility(item, viewAlpha);

            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
            }

            if (item.selected) {
                selectedItems.add(item);
            } else {
                // Removing an item that is not in the list leaves the ArrayList unchanged.
                selectedItems.remove(item);
            }

            listener.onItemLongClick(view.getTag());

            // Returning true consumes the long press, so no click follows it.
            return true;
        }

    }

}
