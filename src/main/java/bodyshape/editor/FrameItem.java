package bodyshape.editor;

/** One frame: its title and the address of its image. */
public class FrameItem {
    public final String title;
    public final String imageUrl;

    public FrameItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
