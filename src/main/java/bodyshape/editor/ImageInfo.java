package bodyshape.editor;

/** Output size and file name of one cropped slot photo. */
public class ImageInfo {
    public int height;
    public String fileName;
    public int width;

    public ImageInfo(int height, String fileName, int width) {
        this.height = height;
        this.fileName = fileName;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public String getFileName() {
        return fileName;
    }

    public int getWidth() {
        return width;
    }
}
