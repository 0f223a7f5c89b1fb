/*
 * Binds the single brush-size ImageView of a row to SizesAdapter.ViewHolder, throwing if it is
 * missing or is not an ImageView. unbind clears it and the target, and a second unbind throws
 * because target is already null.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.view.View;
import android.widget.ImageView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class SizesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SizesAdapter.ViewHolder target;

  public SizesAdapter$ViewHolder_ViewBinding(SizesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sizeImageView = Utils.findRequiredViewAsType(source, R.id.iv_size, "field 'sizeImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SizesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeImageView = null;
  }
}
