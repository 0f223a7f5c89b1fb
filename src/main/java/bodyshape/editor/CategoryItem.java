package bodyshape.editor;

/** One category of magic templates, as the server lists it. */
public class CategoryItem {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
