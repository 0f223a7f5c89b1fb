/*
 * Lists image albums, each row showing a cover image, the album name with its image count, and a
 * spinner until the cover loads. Picasso loads the cover from its local path at 250 by 250,
 * center-cropped, and its success callback hides the spinner. Tapping a row passes that row's
 * album to the AlbumClickListener.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.editor.ImageAlbum;
import com.squareup.picasso.Picasso;
import bodyshape.editor.ImageItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ImageAlbumsAdapter extends RecyclerView.Adapter<ImageAlbumsAdapter.ViewHolder> {

    public Context context;
    public List<ImageAlbum> albums;
    public AlbumClickListener listener;

    public ImageAlbumsAdapter(List<ImageAlbum> albums) {
        this.albums = albums;
    }

    public void setAlbumClickListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent each time a holder is created; binding itself does not read it,
        // since Picasso.get() needs no context.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_image_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageAlbum album = albums.get(position);

        // The first image serves as the cover, so every album must hold at least one image or
        // get(0) throws.
        ImageItem imageItem = album.getImages().get(0);

        RequestCreator request = Picasso.get().load("file://" + imageItem.getPath());
        request.resize(250, 250);
        request.centerCrop();

        request.into(holder.folderImage, new Callback() {
            @Override
            public void onSuccess() {
                // Only a successful load hides the spinner; onError leaves it visible.
                holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
            }
        });

        // e.g. an album named Camera that holds 12 images shows "Camera (12)".
        holder.title.setText(album.getName() + " (" + String.valueOf(album.getImages().size()) + ")");

        holder.itemView.setOnClickListener((v)-> {
            // The listener is called without a null check, so it must be set before any row is
            // tapped.
            listener.onAlbumClick(album);
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_album_title)
        public TextView title;

        @BindView(R.id.iv_album_image)
        public ImageView folderImage;

        @BindView(R.id.pb_gallery_album)
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface AlbumClickListener {
        void onAlbumClick(ImageAlbum folder);
    }

}
