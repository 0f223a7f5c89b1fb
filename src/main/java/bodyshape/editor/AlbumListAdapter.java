/*
 * Shows one album's images as a grid, reusing PhotoSelectAdapter's row layout and holder, and
 * reports taps by position to an AlbumListListener that owns the selection. The check mark follows
 * each Album's isSelected flag only at bind time, so the adapter must be notified after that flag
 * changes.
 */
package bodyshape.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/** The images of one album as a grid; a picked image shows a check mark. */
public class AlbumListAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoHolder> {
    public final Context context;
    public ArrayList<Album> images;
    public final AlbumListListener listener;

    public AlbumListAdapter(Context context, ArrayList<Album> images, AlbumListListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public PhotoSelectAdapter.PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyrical_item_photo, parent, false);
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Cell height is a third of the screen width, for example 360 px on a 1080 px screen.
        view.getLayoutParams().height = parent.getResources().getDisplayMetrics().widthPixels / 3;
        return new PhotoSelectAdapter.PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoSelectAdapter.PhotoHolder holder, int position) {
        Glide.with(context).load(new File(images.get(position).getThumbnailUrl())).into(holder.photo);
        // The holder's handle view serves as a check mark: its icon is swapped, and it is visible
        // only for picked images.
        holder.handle.setImageResource(android.R.drawable.checkbox_on_background);
        holder.handle.setVisibility(images.get(position).isSelected() ? View.VISIBLE : View.GONE);
        // The position is read at tap time, so it stays correct after items move.
        holder.itemView.setOnClickListener(v -> listener.onImageSelect(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface AlbumListListener {
        void onImageSelect(int position);
    }
}
