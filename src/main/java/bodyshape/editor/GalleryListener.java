package bodyshape.editor;

/** Told which gallery item (the cell's tag) was tapped or long-pressed. */
public interface GalleryListener {
    void onItemClick(Object item);

    void onItemLongClick(Object item);
}
