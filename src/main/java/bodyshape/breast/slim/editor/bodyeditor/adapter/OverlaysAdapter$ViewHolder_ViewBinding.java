/*
 * Wires the overlay row's title, image and check mark to OverlaysAdapter.ViewHolder. Each view is
 * found by id and cast, and a failure names the field if the view is missing. unbind nulls the
 * three fields and the target, and it throws IllegalStateException on a second call because target
 * is then null.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class OverlaysAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OverlaysAdapter.ViewHolder target;

  public OverlaysAdapter$ViewHolder_ViewBinding(OverlaysAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_overlay_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'image'", ImageView.class);
    target.overlaySelected = Utils.findRequiredViewAsType(source, R.id.iv_overlay_checked, "field 'overlaySelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    OverlaysAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.overlaySelected = null;
  }
}
