/*
 * Binds a list of AlbumItem objects to RecyclerView cards, putting each title into a TextView and
 * loading each image URL into the thumbnail with Glide. A tap on a thumbnail is passed to the
 * listener as the adapter position. The adapter keeps the list reference it is given rather than a
 * copy, so the caller's later changes to that list show here once the adapter is notified.
 */
package bodyshape.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    public Context context;
    /**
     * This initial empty list is replaced by the constructor's argument.
     */
    public ArrayList<AlbumItem> albums = new ArrayList<>();
    public OnItemClickListener listener;

    public int colorIndex = 0;

    public AlbumAdapter(Context context, ArrayList<AlbumItem> albums, OnItemClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;

        // For n items the loop leaves colorIndex at ((n-1) mod 5)+1, and at 0 for an empty list;
        // with 7 items it counts 1 to 5, resets to 0 on the sixth pass and then steps to 1, and
        // ends at 2.
        for (int i = 0; i < albums.size(); i++) {
            if (colorIndex == 5)
                colorIndex = 0;

            colorIndex++;
        }
    }

    @Override
    public AlbumAdapter.AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lyrical_item_album_card, parent, false);
        return new AlbumAdapter.AlbumViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(AlbumViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleView.setText(albums.get(position).getTitle());
        // Glide loads the image asynchronously into the recycled ImageView, so an earlier request
        // for the same view is superseded by this one.
        Glide.with(context).load(albums.get(position).getImageUrl()).into(holder.thumbnailView);

        holder.thumbnailView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // The listener is called with no null check, so the constructor must be given a
                // non-null listener.
                listener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the card's child views once per inflated layout, so binding never has to search the
     * view tree.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView, frameView;
        public TextView titleView;

        public AlbumViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.thumbnail);
            frameView = view.findViewById(R.id.frame);
            titleView = view.findViewById(R.id.title);
        }

    }
}
