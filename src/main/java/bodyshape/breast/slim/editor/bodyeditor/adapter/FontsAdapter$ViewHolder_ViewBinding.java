package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.view.View;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

/**
 * Links a FontsAdapter row holder to its two text views: the constructor finds tv_fontPreview and
 * tv_fontFamily in the row and stores them in the holder, and unbind clears both fields and the
 * stored target.
 */
public class FontsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FontsAdapter.ViewHolder target;

    public FontsAdapter$ViewHolder_ViewBinding(FontsAdapter.ViewHolder target, View source) {
        this.target = target;
        target.fontPreviewTextView = Utils.findRequiredViewAsType(source, R.id.tv_fontPreview, "field 'fontPreviewTextView'", TextView.class);
        target.fontFamilyTextView = Utils.findRequiredViewAsType(source, R.id.tv_fontFamily, "field 'fontFamilyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        FontsAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.fontPreviewTextView = null;
        target.fontFamilyTextView = null;
    }
}
