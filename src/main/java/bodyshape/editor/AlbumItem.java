package bodyshape.editor;

import java.util.ArrayList;

/** One folder of the photo picker: its name, its first image as cover, and its images. */
public class AlbumItem {
    public final String title;
    public final ArrayList<Album> images = new ArrayList<>();

    public AlbumItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return images.isEmpty() ? null : images.get(0).getThumbnailUrl();
    }

    public ArrayList<Album> getImages() {
        return images;
    }
}
