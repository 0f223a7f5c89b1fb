/*
 * Static lists shared by every screen that reads them, with no synchronisation; nothing in this
 * class fills or clears them.
 */
package bodyshape.editor;

import java.util.ArrayList;
import java.util.List;

/** Lists the magic maker's browse screens fill from the server's answers. */
public class CategoryData {
    /**
     * These lists are separate objects with nothing tying their sizes together. Reading one at
     * another's index relies on their being filled in step.
     */
    public static ArrayList<Integer> ids = new ArrayList<>();
    public static ArrayList<String> names = new ArrayList<>();
    public static ArrayList<String> thumbUrls = new ArrayList<>();
    public static ArrayList<String> videoUrls = new ArrayList<>();
    public static ArrayList<String> zipUrls = new ArrayList<>();
    public static List<TrendingItem> trendingItems = new ArrayList<>();

    public static ArrayList<String> nameList = new ArrayList<>();
    public static ArrayList<String> thumbList = new ArrayList<>();
    public static ArrayList<String> urlList = new ArrayList<>();
    public static ArrayList<Integer> idList = new ArrayList<>();
    public static ArrayList<String> dateList = new ArrayList<>();
    public static ArrayList<CategoryTemplate> categoryItems = new ArrayList<>();
}
