package bodyshape.editor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewFactory {
    /** An ImageView of the given size that stretches its picture over itself. */
    public static ImageView createImageView(Context context, int width, int height) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
