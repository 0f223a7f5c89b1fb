package bodyshape.editor;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ViewTarget;

/** Glide's RequestBuilder under the names the app calls: placeholder, then into a view. */
public class ImageRequestBuilder {
    public RequestBuilder<Drawable> request;

    public ImageRequestBuilder(RequestBuilder<Drawable> request) {
        this.request = request;
    }

    public ImageRequestBuilder placeholder(int resId) {
        request = request.placeholder(resId);
        return this;
    }

    public ViewTarget<ImageView, Drawable> into(ImageView view) {
        return request.into(view);
    }
}
