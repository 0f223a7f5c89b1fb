package bodyshape.editor;

/** One entry of the filter list (FilterView.setupFilters). */
public class FilterThumbnail {
}
