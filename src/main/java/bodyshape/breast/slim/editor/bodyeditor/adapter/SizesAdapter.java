/*
 * Shows brush sizes as BrushSizeDrawable images and marks one of them selected. The middle size
 * starts selected. A tap refreshes the old and the new row, and binding the selected row marks its
 * drawable and reports its BrushSize to the listener. Positions come from
 * holder.getAdapterPosition, read both at bind time and at tap time.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.BrushSize;
import bodyshape.editor.BrushSizeDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class SizesAdapter extends RecyclerView.Adapter<SizesAdapter.ViewHolder> {

    public List<BrushSize> sizes;
    public int selectedPosition = 0;
    public SizeClickListener listener;

    public SizesAdapter(List<BrushSize> sizes) {
        this.sizes = sizes;
        // Integer division picks the middle entry; e.g. 5 sizes give index 2, 4 sizes also give
        // index 2, and an empty list gives 0.
        this.selectedPosition = sizes.size()/2;
    }

    public void setSizeClickListener(SizeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_brush_size, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BrushSize size = sizes.get(position);

        // A new drawable is made on every bind, so the selection flag set below always starts from
        // a fresh drawable.
        holder.sizeImageView.setImageDrawable(new BrushSizeDrawable(size.getSize()));

        if (selectedPosition == holder.getAdapterPosition()) {
            // The listener is called without a null check, so it must be set before the selected
            // row is bound.
            listener.onSizeSelected(size);
            ((BrushSizeDrawable) holder.sizeImageView.getDrawable()).setSelected(true);
        } else {
            ((BrushSizeDrawable) holder.sizeImageView.getDrawable()).setSelected(false);
        }

        holder.sizeImageView.setOnClickListener((view)->{
            notifyItemChanged(selectedPosition);

            // The position is read when the tap happens, so it reflects the row's current index
            // rather than its index at bind time.
            selectedPosition = holder.getAdapterPosition();

            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_size)
        public ImageView sizeImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface SizeClickListener {
        void onSizeSelected(BrushSize size);
    }
}
