/*
 * RecyclerView adapter that shows each AdjustItem as a button labelled with its title, with its
 * icon drawn above the text. The parent's context is captured when a holder is created and reused
 * for text and drawable lookups on bind. A tap shows ImageEditorActivity's static adjustPanel,
 * hides previewPanel and passes the tapped item to the registered listener.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.ImageEditorActivity;
import bodyshape.editor.AdjustItem;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ViewHolder> {
    public Context context;
    public List<AdjustItem> items;
    public OnAdjustSelectedListener listener;

    public interface OnAdjustSelectedListener {
        void onAdjustSelected(AdjustItem adjustItem);
    }

    public AdjustAdapter(List<AdjustItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AdjustItem item = this.items.get(position);
        holder.button.setText(this.context.getText(item.getTitleRes()));
        holder.button.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(this.context.getResources(), item.getIconRes(), null), null, null);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImageEditorActivity's static panels and this adapter's listener must be set
                // before any tap. With a null listener the call below throws NullPointerException
                // after the panels have already been switched.
                ImageEditorActivity.adjustPanel.setVisibility(View.VISIBLE);
                ImageEditorActivity.previewPanel.setVisibility(View.GONE);
                AdjustAdapter.this.listener.onAdjustSelected(item);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the constructor takes only the list, so onBindViewHolder depends
        // on this having run first.
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_item_adjust, parent, false));
    }

    public void setOnAdjustSelectedListener(OnAdjustSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_adjust)
        public Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
