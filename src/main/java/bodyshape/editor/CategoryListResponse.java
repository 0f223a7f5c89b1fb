package bodyshape.editor;

import java.util.List;

/** The server's answer to the category list: {"data": [categories]}. */
public class CategoryListResponse {
    public List<CategoryItem> data;

    public List<CategoryItem> getData() {
        return data;
    }
}
