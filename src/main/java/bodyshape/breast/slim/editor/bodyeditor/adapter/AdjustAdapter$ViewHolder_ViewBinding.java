/*
 * Links an AdjustAdapter row holder to its view: the constructor finds btn_adjust in the row and
 * stores it as the holder's button, and unbind clears that field and the stored target.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.view.View;
import android.widget.Button;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class AdjustAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AdjustAdapter.ViewHolder target;

    public AdjustAdapter$ViewHolder_ViewBinding(AdjustAdapter.ViewHolder target, View source) {
        this.target = target;
        target.button = Utils.findRequiredViewAsType(source, R.id.btn_adjust, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
        AdjustAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.button = null;
    }
}
