/*
 * Binds a CropPreviewActivity to the views under a source view: four fields are filled by id, and
 * the flip and rotate buttons are wired to the activity's matching handlers. The button views are
 * kept here only so unbind can detach their listeners. The constructor sets up fields and
 * listeners, unbind reverses exactly that, and after it the binding cannot be used again.
 */
package bodyshape.breast.slim.editor.bodyeditor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bodyshape.breast.slim.editor.bodyeditor.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.isseiaoki.simplecropview.CropImageView;

public class CropPreviewActivity_ViewBinding implements Unbinder {
    public CropPreviewActivity target;
    public View rotateRightView;
    public View rotateLeftView;
    public View flipHorizontalView;
    public View flipVerticalView;

    public CropPreviewActivity_ViewBinding(final CropPreviewActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent from the source or the view has
        // another type; the quoted text names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_crop, "field 'mTabLayout'", TabLayout.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'mCropImageView'", CropImageView.class);
        target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", TextView.class);
        View flipHorizontal = Utils.findRequiredView(source, R.id.ib_flip_horizontal, "method 'onClickFlipHorizontal'");
        this.flipHorizontalView = flipHorizontal;
        // The debouncing listener drops clicks that arrive before it re-enables itself after a
        // handled click, so a fast double tap runs the handler once.
        flipHorizontal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFlipHorizontal();
            }
        });
        View flipVertical = Utils.findRequiredView(source, R.id.ib_flip_vertical, "method 'onClickFlipVertical'");
        this.flipVerticalView = flipVertical;
        flipVertical.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFlipVertical();
            }
        });
        View rotateLeft = Utils.findRequiredView(source, R.id.ib_rotate_left, "method 'onClickRotateLeft'");
        this.rotateLeftView = rotateLeft;
        rotateLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRotateLeft();
            }
        });
        View rotateRight = Utils.findRequiredView(source, R.id.ib_rotate_right, "method 'onClickRotateRight'");
        this.rotateRightView = rotateRight;
        rotateRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRotateRight();
            }
        });
    }

    @Override
    public void unbind() {
        CropPreviewActivity target = this.target;
        if (target != null) {
            // Clearing target first makes a second unbind fall through to the exception below.
            this.target = null;
            target.mTabLayout = null;
            target.img_back = null;
            target.mCropImageView = null;
            target.iv_next = null;
            // Removing each listener drops the anonymous listener's reference to the activity, so
            // a view that outlives the activity does not keep it alive.
            this.flipHorizontalView.setOnClickListener(null);
            this.flipHorizontalView = null;
            this.flipVerticalView.setOnClickListener(null);
            this.flipVerticalView = null;
            this.rotateLeftView.setOnClickListener(null);
            this.rotateLeftView = null;
            this.rotateRightView.setOnClickListener(null);
            this.rotateRightView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
