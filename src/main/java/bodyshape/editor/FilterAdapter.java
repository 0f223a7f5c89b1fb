/*
 * Adapter for a row of square icon cells built in code, one per drawable id in icons. Each holder
 * attaches its click listener once and reports its position at tap time to the listener given at
 * construction.
 */
package bodyshape.editor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A strip of overlay thumbnails; a tap reports the tapped position. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    /**
     * Drawable resource ids; the item count is this array's length, so it must not be null.
     */
    public int[] icons;
    public OnItemClickListener listener;

    public FilterAdapter(Context context, int[] icons, OnItemClickListener listener) {
        this.context = context;
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp in pixels, e.g. density 2 gives 128 px cells.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Raw pixels, not dp, so the border grows thinner on denser screens.
        imageView.setPadding(4, 4, 4, 4);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(icons[position]);
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
            // Set once per holder; the position is read at tap time, so a recycled cell reports
            // the item it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
