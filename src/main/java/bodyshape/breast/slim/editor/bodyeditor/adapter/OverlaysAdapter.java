/*
 * Shows overlay choices as titled images loaded by Picasso, with one row checked. Tapping an image
 * refreshes both the previously and the newly selected row. Rebinding the selected row shows its
 * check mark and reports its overlay to the listener. Row 0 starts selected, so its overlay is
 * reported as soon as that row is first bound.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.OverlayItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class OverlaysAdapter extends RecyclerView.Adapter<OverlaysAdapter.ViewHolder> {

    public Context context;
    public List<OverlayItem> overlays;
    /**
     * Starts at 0, so the first overlay is checked before any tap.
     */
    public int selectedPosition = 0;
    public OverlaysAdapter.OverlayClickListener listener;

    public OverlaysAdapter(List<OverlayItem> overlays) {
        this.overlays = overlays;
    }

    public void setOverlayClickListener(OverlaysAdapter.OverlayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_overlay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OverlayItem overlay = overlays.get(position);

        holder.title.setText(overlay.getTitle());

        RequestCreator request = Picasso.get().load(overlay.getImageRes());
        // fit sizes the image to the ImageView's measured bounds and centerCrop fills them,
        // cropping the overflow; noFade shows the image without the fade-in.
        request.noFade();
        request.centerCrop();
        request.fit();
        request.into(holder.image);

        if (selectedPosition == position) {
            // There is no null check here, so setOverlayClickListener must be called before the
            // selected row is bound; the report repeats on every rebind of that row.
            listener.onOverlaySelected(overlay);
            holder.overlaySelected.setVisibility(View.VISIBLE);
        } else {
            holder.overlaySelected.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener((view)->{
            // The old row is notified before selectedPosition changes, so it rebinds without the
            // mark; e.g. tapping row 2 while row 0 is checked rebinds row 0 unmarked and row 2
            // marked.
            notifyItemChanged(selectedPosition);

            selectedPosition = position;

            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return overlays.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_overlay_title)
        public TextView title;

        @BindView(R.id.iv_overlay)
        public ImageView image;

        @BindView(R.id.iv_overlay_checked)
        public ImageView overlaySelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OverlayClickListener {
        void onOverlaySelected(OverlayItem overlay);
    }

}
