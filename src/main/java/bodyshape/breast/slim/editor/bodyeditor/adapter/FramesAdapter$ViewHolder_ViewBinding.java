/*
 * Connects the three views of a frame row to the fields of FramesAdapter.ViewHolder and clears
 * them again on unbind. The constructor looks up each view by id and throws if one is missing or
 * has the wrong type. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package bodyshape.breast.slim.editor.bodyeditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class FramesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FramesAdapter.ViewHolder target;

  public FramesAdapter$ViewHolder_ViewBinding(FramesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.iv_frameTitle, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_frameImage, "field 'image'", ImageView.class);
    target.frameSelected = Utils.findRequiredViewAsType(source, R.id.iv_frameChecked, "field 'frameSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    FramesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.frameSelected = null;
  }
}
