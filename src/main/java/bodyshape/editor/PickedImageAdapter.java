/*
 * Binds the picked Album entries into small square tiles, reusing PhotoSelectAdapter's holder and
 * layout. The handle shows the platform delete icon and reports the tile's current position to
 * listener. The adapter removes nothing itself: taking the entry out of the shared images list and
 * refreshing the view are left to the listener.
 */
package bodyshape.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/** The strip of picked images under the picker; each has a remove button. */
public class PickedImageAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoHolder> {
    public final ArrayList<Album> images;
    public final Context context;
    public final PickedImageListener listener;

    public PickedImageAdapter(ArrayList<Album> images, Context context, PickedImageListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PhotoSelectAdapter.PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lyrical_item_photo, parent, false);
        // 88dp square; at density 3.0 each side is 264 px.
        int size = (int) (88 * parent.getResources().getDisplayMetrics().density);
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
        return new PhotoSelectAdapter.PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoSelectAdapter.PhotoHolder holder, int position) {
        Glide.with(context).load(new File(images.get(position).getThumbnailUrl())).into(holder.photo);
        holder.handle.setImageResource(android.R.drawable.ic_delete);
        // Read at click time, so an earlier removal does not leave a stale index.
        holder.handle.setOnClickListener(v -> listener.onPickedImageRemove(holder.getAdapterPosition()));
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the thumbnail path's hashCode, so two picks of the same photo give the
        // same id.
        return images.get(position).getThumbnailUrl().hashCode();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface PickedImageListener {
        void onPickedImageRemove(int position);
    }
}
