package bodyshape.editor;

/** One font: its display name and its path under assets. */
public class FontItem {
    public final String name;
    public final String path;

    public FontItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
