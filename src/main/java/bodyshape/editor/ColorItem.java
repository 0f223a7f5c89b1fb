package bodyshape.editor;

/** One colour of the colour list, as a colour resource id. */
public class ColorItem {
    public final int color;

    public ColorItem(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
