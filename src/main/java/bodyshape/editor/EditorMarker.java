/*
 * MvpView subtype that declares no methods of its own.
 */
package bodyshape.editor;

import com.arellomobile.mvp.MvpView;

public interface EditorMarker extends MvpView {
}
