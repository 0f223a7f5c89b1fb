package bodyshape.editor;

/** One image folder (MediaStore bucket) found by the splash scan, with the path of an image in it. */
public class ImageBucket {
    private String bucketId;
    private String name;
    private String path;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
