/*
 * Connects the album row's title, cover image and progress bar to ImageAlbumsAdapter.ViewHolder,
 * and throws if a view is absent or has another type. unbind nulls those fields and the target, so
 * the holder no longer refers to the row's views. A second call to unbind throws
 * IllegalStateException because target is already null.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class ImageAlbumsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ImageAlbumsAdapter.ViewHolder target;

  public ImageAlbumsAdapter$ViewHolder_ViewBinding(ImageAlbumsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'title'", TextView.class);
    target.folderImage = Utils.findRequiredViewAsType(source, R.id.iv_album_image, "field 'folderImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_gallery_album, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ImageAlbumsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.folderImage = null;
    target.progressBar = null;
  }
}
