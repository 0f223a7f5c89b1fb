package bodyshape.editor;

import java.util.List;

/** The server's answer to the trending list ("data") and to one category's list ("items"). */
public class CategoryResponse {
    public List<TrendingItem> data;
    public List<CategoryTemplate> items;

    public List<TrendingItem> getData() {
        return data;
    }

    public List<CategoryTemplate> getItems() {
        return items;
    }
}
