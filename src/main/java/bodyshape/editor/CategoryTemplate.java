/*
 * Adds a file URL, an audio URL and a boxed category id, which may be null, to TrendingItem's
 * fields.
 */
package bodyshape.editor;

/** One template of a category's list. */
public class CategoryTemplate extends TrendingItem {
    public String fileUrl, audioUrl;
    public Integer categoryId;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public Integer getCategoryId() {
        return categoryId;
    }
}
