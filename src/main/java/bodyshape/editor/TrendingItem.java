/*
 * Holds one trending template as public fields with getters. Nothing is computed or checked, so
 * each getter returns whatever the code filling the item set, null included.
 */
package bodyshape.editor;

/** One trending template; date is "dd-MM-yyyy hh:mm:ss aa". */
public class TrendingItem {
    public int id;
    public String name, thumbUrl, zipUrl, videoUrl, packId, date;
    /**
     * These are boxed Integers, so either count can be null when no value was set, and the getters
     * pass that null on unchanged.
     */
    public Integer imageCount, duration;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Integer getImageCount() {
        return imageCount;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getPackId() {
        return packId;
    }

    public String getDate() {
        return date;
    }
}
