package bodyshape.editor;

import android.graphics.ColorMatrix;
import android.net.Uri;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/** The filter screen's view: the filter list for an image, and the chosen filter. */
public interface FilterView extends MvpView {
    void setupFilters(Uri uri, List<FilterThumbnail> thumbnails);
    void applyFilter(ColorMatrix matrix);
}
