/*
 * Shows frames as rows, each with a title, an image loaded by Glide and a check mark, and keeps
 * exactly one row selected. Tapping a row's image rebinds both the old and the new selected row
 * through notifyItemChanged. Binding the selected row shows its check mark and reports its frame
 * to the listener, so the listener also fires when row 0 is first displayed.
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
import bodyshape.editor.FrameItem;
import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder> {

    public Context context;
    public List<FrameItem> frames;
    /**
     * Index of the checked row; it starts at 0, so the first frame counts as selected before any
     * tap.
     */
    public int selectedPosition = 0;
    public FrameSelectListener listener;

    public FramesAdapter(List<FrameItem> frames) {
        this.frames = frames;
    }

    public void setFrameSelectListener(FrameSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is kept from the parent so that onBindViewHolder can hand it to Glide.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_frame, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FrameItem frame = frames.get(position);

        holder.title.setText(frame.getTitle());
        Glide.with(context)
                .load(frame.getImageUrl())
                .into(holder.image);

        if (selectedPosition == position) {
            // The report runs on every bind of the selected row, including rebinds after
            // scrolling, not only after a tap.
            if (listener != null) listener.onFrameSelected(frame);
            holder.frameSelected.setVisibility(View.VISIBLE);
        } else {
            holder.frameSelected.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener((view)->{
            // The old row is refreshed first, while selectedPosition still holds its index; e.g.
            // tapping row 3 while row 1 is checked rebinds row 1 without the mark and row 3 with
            // it.
            notifyItemChanged(selectedPosition);

            selectedPosition = position;

            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_frameTitle)
        public TextView title;

        @BindView(R.id.iv_frameImage)
        public ImageView image;

        @BindView(R.id.iv_frameChecked)
        public ImageView frameSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface FrameSelectListener {
        void onFrameSelected(FrameItem frame);
    }

}
