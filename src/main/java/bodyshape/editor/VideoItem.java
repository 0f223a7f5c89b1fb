package bodyshape.editor;

/** One saved file in My Collection: MediaStore columns kept as text (times in milliseconds). */
public class VideoItem {
    public String name;
    public String path;
    public String duration;
    public String dateTaken;
}
