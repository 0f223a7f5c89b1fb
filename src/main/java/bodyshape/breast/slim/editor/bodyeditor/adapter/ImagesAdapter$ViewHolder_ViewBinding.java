/*
 * Binds the image cell's ImageView and ProgressBar to ImagesAdapter.ViewHolder by id, throwing if
 * either is missing or has another type. unbind clears both fields and the target; a second call
 * throws because target is already null.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class ImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ImagesAdapter.ViewHolder target;

  public ImagesAdapter$ViewHolder_ViewBinding(ImagesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.iv_gallery_image, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_gallery_image, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ImagesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.progressBar = null;
  }
}
