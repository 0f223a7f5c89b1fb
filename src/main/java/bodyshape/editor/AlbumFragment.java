/*
 * Turns a flat image list into per-folder albums and shows them as a two-column grid of cards.
 * setListener and setImages must both be called before the view is created, because onCreateView
 * hands the current list and listener to a new AlbumAdapter.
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
import java.util.LinkedHashMap;

/** The picker's album cards: the images grouped by folder, in the order the folders first appear. */
public class AlbumFragment extends Fragment {
    public AlbumAdapter.OnItemClickListener listener;
    public ArrayList<AlbumItem> albums = new ArrayList<>();

    public void setListener(AlbumAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(ArrayList<Album> images) {
        // A LinkedHashMap keeps first-seen order: titles A, B, A give album A with two images and
        // album B with one.
        LinkedHashMap<String, AlbumItem> byFolder = new LinkedHashMap<>();
        for (Album image : images) {
            AlbumItem album = byFolder.get(image.getTitle());
            if (album == null) {
                album = new AlbumItem(image.getTitle());
                byFolder.put(image.getTitle(), album);
            }
            album.images.add(image);
        }
        // A new list replaces the old one, so an adapter made earlier keeps showing the previous
        // albums.
        albums = new ArrayList<>(byFolder.values());
    }

    public ArrayList<AlbumItem> getAlbums() {
        return albums;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.lyrical_list, container, false);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(new AlbumAdapter(getContext(), albums, listener));
        return list;
    }
}
