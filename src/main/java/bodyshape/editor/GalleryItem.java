package bodyshape.editor;

/** One image of a gallery grid, by path, with its selection mark. */
public class GalleryItem {
    public String path;
    public boolean selected;

    public GalleryItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
