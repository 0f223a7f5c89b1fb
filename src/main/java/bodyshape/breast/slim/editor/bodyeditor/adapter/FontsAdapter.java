/*
 * RecyclerView adapter that lists FontItem entries, each row showing the font's name and a preview
 * text set in that font, loaded from the app's assets by the item's path. It keeps a selected
 * position starting at 0 but draws no mark for it, so the selection only decides which bound row
 * reports its item to the listener. A tap rebinds the old and new rows, and rebinding the new row
 * fires the listener.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.FontItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {
    public Context context;
    public List<FontItem> items;
    public OnFontSelectedListener listener;
    public int selectedPosition = 0;

    public interface OnFontSelectedListener {
        void onFontSelected(FontItem fontItem);
    }

    public FontsAdapter(List<FontItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FontItem item = this.items.get(position);
        holder.fontFamilyTextView.setText(item.getName());
        // A new Typeface is created from the asset on every bind. The path is taken relative to
        // the assets folder, using the context captured in onCreateViewHolder.
        holder.fontPreviewTextView.setTypeface(loadTypeface(item.getPath()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontsAdapter.this.notifyItemChanged(selectedPosition);
                // Uses the position this row was bound at. Example: with row 0 selected, tapping
                // row 2 rebinds row 0, sets selectedPosition to 2, then rebinds row 2, which
                // reports item 2.
                selectedPosition = position;
                FontsAdapter.this.notifyItemChanged(position);
            }
        });
        // Runs on every bind of the selected row, including the first one and any scroll back into
        // view, so the listener must be set before binding starts.
        if (this.selectedPosition == position) {
            this.listener.onFontSelected(item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_item_font, parent, false));
    }

    public void setOnFontSelectedListener(OnFontSelectedListener listener) {
        this.listener = listener;
    }

    public final Typeface loadTypeface(String tfPath) {
        return Typeface.createFromAsset(this.context.getAssets(), tfPath);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_fontFamily)
        public TextView fontFamilyTextView;
        @BindView(R.id.tv_fontPreview)
        public TextView fontPreviewTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
