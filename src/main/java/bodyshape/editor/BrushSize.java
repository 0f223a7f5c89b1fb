package bodyshape.editor;

/** One brush size, in pixels. */
public class BrushSize {
    public final int size;

    public BrushSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
