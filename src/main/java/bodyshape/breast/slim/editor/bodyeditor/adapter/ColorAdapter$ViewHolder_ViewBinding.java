package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.view.View;
import android.widget.ImageView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

/**
 * Links a ColorAdapter row holder to its view: the constructor finds iv_color in the row and
 * stores it as the holder's imageView, and unbind clears that field and the stored target.
 */
public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ColorAdapter.ViewHolder target;

    public ColorAdapter$ViewHolder_ViewBinding(ColorAdapter.ViewHolder target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ColorAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
    }
}
