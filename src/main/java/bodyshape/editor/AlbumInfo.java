package bodyshape.editor;

/** One image folder (MediaStore bucket) by its id and name. */
public class AlbumInfo {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
