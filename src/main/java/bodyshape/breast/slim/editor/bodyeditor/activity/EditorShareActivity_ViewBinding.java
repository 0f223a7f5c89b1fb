/*
 * Fills EditorShareActivity's imageView, imgBack and tvPath from the source view by id, throwing
 * if any is missing or of another type; unbind clears them again.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class EditorShareActivity_ViewBinding implements Unbinder {
    public EditorShareActivity target;

    public EditorShareActivity_ViewBinding(EditorShareActivity target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    }

    @Override
    public void unbind() {
        EditorShareActivity target = this.target;
        // target is nulled before the fields, so a repeated unbind reaches the exception instead
        // of clearing twice.
        if (target != null) {
            this.target = null;
            target.imageView = null;
            target.imgBack = null;
            target.tvPath = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
