/*
 * Lists the device's image folders. It queries MediaStore each time the view is created, on the
 * calling thread, and groups the rows by bucket. A tap on an album goes to the host's openAlbum,
 * so the fragment must be hosted by GalleryActivity.
 */
package bodyshape.breast.slim.editor.bodyeditor.fagments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.activity.GalleryActivity;
import bodyshape.breast.slim.editor.bodyeditor.adapter.ImageAlbumsAdapter;
import bodyshape.editor.ImageAlbum;
import bodyshape.editor.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The image folders found in MediaStore; a tap opens the folder in GalleryActivity. */
public class GalleryAlbumsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_gallery_albums, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ImageAlbumsAdapter adapter = new ImageAlbumsAdapter(loadAlbums());
        // The cast needs a GalleryActivity host; any other host throws ClassCastException on the
        // first tap.
        adapter.setAlbumClickListener(album -> ((GalleryActivity) getActivity()).openAlbum(album));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** One album per bucket, in the order MediaStore lists the images. */
    public List<ImageAlbum> loadAlbums() {
        // Keyed by bucket id in insertion order, so albums follow their first image; e.g. rows A,
        // B, A give album A with 2 images and album B with 1.
        Map<String, ImageAlbum> albums = new LinkedHashMap<>();
        try (Cursor c = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"bucket_id", "bucket_display_name", "_data"}, null, null, null)) {
            // A null cursor, which query may return, yields an empty list; try-with-resources
            // accepts a null resource.
            while (c != null && c.moveToNext()) {
                ImageAlbum album = albums.get(c.getString(0));
                if (album == null) {
                    album = new ImageAlbum();
                    album.id = c.getString(0);
                    // Each album takes its name from the first row of its bucket.
                    album.name = c.getString(1);
                    albums.put(album.id, album);
                }
                album.images.add(new ImageItem(c.getString(2)));
            }
        }
        return new ArrayList<>(albums.values());
    }
}
