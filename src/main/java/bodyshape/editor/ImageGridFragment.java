/*
 * Shows a list of Album entries as a three-column grid through AlbumListAdapter. The image list
 * and the listener must be set before the view is created, because onCreateView passes both to the
 * adapter then. refreshImages later swaps the adapter's list and redraws every cell.
 */
package bodyshape.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;

import java.util.ArrayList;

/** The images of the opened album; a tap picks or unpicks one through the listener. */
public class ImageGridFragment extends Fragment {
    public ArrayList<Album> images = new ArrayList<>();
    public AlbumListAdapter.AlbumListListener listener;
    public AlbumListAdapter adapter;

    /**
     * Takes effect only if called before onCreateView; after that the adapter keeps its own list.
     */
    public void setImages(ArrayList<Album> images) {
        this.images = images;
    }

    /**
     * Read only in onCreateView; a listener set later never reaches the adapter.
     */
    public void setListener(AlbumListAdapter.AlbumListListener listener) {
        this.listener = listener;
    }

    /** Shows images again, with their current pick marks. */
    public void refreshImages(ArrayList<Album> images) {
        // Stored even without a view, so onCreateView uses the newest list.
        this.images = images;
        // The adapter is null until onCreateView has run; then only the field changes.
        if (adapter != null) {
            adapter.images = images;
            // Redraws every cell, so changed pick marks show.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.lyrical_list, container, false);
        // Three columns per row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new AlbumListAdapter(getContext(), images, listener);
        list.setAdapter(adapter);
        return list;
    }
}
