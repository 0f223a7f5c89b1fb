package bodyshape.editor;

/** One overlay: its title and its drawable resource. */
public class OverlayItem {
    public final String title;
    public final int imageRes;

    public OverlayItem(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }
}
