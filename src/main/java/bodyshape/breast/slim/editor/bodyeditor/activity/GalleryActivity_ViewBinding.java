/*
 * Fills GalleryActivity's mToolbar from the source view by id, throwing if it is missing or not a
 * Toolbar; unbind nulls it and throws when called a second time.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class GalleryActivity_ViewBinding implements Unbinder {
    public GalleryActivity target;

    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        GalleryActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mToolbar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
