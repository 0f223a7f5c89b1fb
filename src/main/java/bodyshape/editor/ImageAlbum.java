package bodyshape.editor;

import java.util.ArrayList;
import java.util.List;

/** An image folder with its images, as the album list shows it. */
public class ImageAlbum extends AlbumInfo {
    public final List<ImageItem> images = new ArrayList<>();

    public List<ImageItem> getImages() {
        return images;
    }
}
