/*
 * RecyclerView adapter that draws each ColorItem as a CircleDrawable filled with the item's colour
 * resource, and marks one row as selected. selectedPosition starts at 0. The listener hears of a
 * colour whenever the selected row is bound, so binding the first row reports the first colour
 * before any tap. A tap moves the selection by rebinding the old and new rows, and rebinding the
 * new row fires the listener.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.CircleDrawable;
import bodyshape.editor.ColorItem;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    public Context context;
    public List<ColorItem> items;
    public OnColorSelectedListener listener;
    public int selectedPosition = 0;

    public interface OnColorSelectedListener {
        void onColorSelected(ColorItem colorItem);
    }

    public ColorAdapter(List<ColorItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ColorItem item = this.items.get(position);
        CircleDrawable circleDrawable = new CircleDrawable(ResourcesCompat.getColor(this.context.getResources(), item.getColor(), null));
        holder.imageView.setImageDrawable(circleDrawable);
        // A new drawable is made on every bind, so its mark is set here each time. Every rebind of
        // the selected row, such as scrolling it back into view, calls the listener again, and the
        // listener must be set before the first bind.
        if (this.selectedPosition == holder.getAdapterPosition()) {
            this.listener.onColorSelected(item);
            ((CircleDrawable) holder.imageView.getDrawable()).setSelected(true);
        } else {
            ((CircleDrawable) holder.imageView.getDrawable()).setSelected(false);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the old selection, then stores holder's position as selectedPosition, then
                // refreshes that row.
                ColorAdapter.this.notifyItemChanged(ColorAdapter.this.selectedPosition);
                // The position is read when the tap happens, not when the row was bound. Example:
                // with row 0 selected, tapping row 3 rebinds row 0 unmarked, sets 3 and rebinds
                // row 3 marked, which reports item 3. Tapping row 3 again reports it again.
                ColorAdapter.this.selectedPosition = holder.getAdapterPosition();
                ColorAdapter.this.notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_item_color, parent, false));
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_color)
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
