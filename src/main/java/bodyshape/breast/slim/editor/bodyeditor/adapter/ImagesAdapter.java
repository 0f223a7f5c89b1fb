/*
 * Shows local images as 250-pixel, center-cropped thumbnails loaded by Picasso, each with a
 * progress bar that disappears once its thumbnail loads. Tapping a thumbnail hands its ImageItem
 * to the ImageClickListener given to setImageClickListener.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import com.squareup.picasso.Picasso;
import bodyshape.editor.ImageItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {

    public Context context;
    public List<ImageItem> images;
    public ImageClickListener listener;

    public ImagesAdapter(List<ImageItem> images) {
        this.images = images;
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageItem item = images.get(position);

        RequestCreator request = Picasso.get().load("file://" + item.getPath());
        request.resize(250, 250);
        request.centerCrop();

        request.into(holder.image, new Callback() {
            @Override
            public void onSuccess() {
                // The spinner is hidden only on success, so a failed load leaves it showing.
                holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
            }
        });

        // The lambda captures this bind's item and each bind replaces it, so a recycled holder
        // reports its current item; the listener is called without a null check, so it must be set
        // before the first tap.
        holder.image.setOnClickListener((v)-> {
            listener.onImageClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_gallery_image)
        public ImageView image;

        @BindView(R.id.pb_gallery_image)
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface ImageClickListener {
        void onImageClick(ImageItem image);
    }

}
