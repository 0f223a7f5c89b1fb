/*
 * Looks up MainFragment's views in source and stores them in its fields, then wires three
 * clickable views to one listener that calls the fragment's onClick. Each lookup is required, so a
 * layout missing any of these ids fails during construction. unbind clears every field and
 * listener and may run only once. The three view fields keep the clicked views so that their
 * listeners can be removed later.
 */
package bodyshape.breast.slim.editor.bodyeditor.fagments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import bodyshape.breast.slim.editor.bodyeditor.R;
import bodyshape.breast.slim.editor.bodyeditor.component.OvalView;
import bodyshape.breast.slim.editor.bodyeditor.component.WaistView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.roughike.bottombar.BottomBar;

/**
 * Binds MainFragment's views and routes clicks on btnStart, imgBack and txtdone to its onClick.
 * imgCompare's touch listener is set by the fragment itself.
 */
public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    public MainFragment target;
    public View btnStartView;
    public View imgBackView;
    public View txtdoneView;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.viewHip = Utils.findRequiredView(source, R.id.viewHip, "field 'viewHip'");
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
        target.viewAnkle = Utils.findRequiredView(source, R.id.viewAnkle, "field 'viewAnkle'");
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.waistView = Utils.findRequiredViewAsType(source, R.id.waistView, "field 'waistView'", WaistView.class);
        target.breastView1 = Utils.findRequiredViewAsType(source, R.id.breastView1, "field 'breastView1'", OvalView.class);
        target.breastView2 = Utils.findRequiredViewAsType(source, R.id.breastView2, "field 'breastView2'", OvalView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.imgCompare = Utils.findRequiredView(source, R.id.imgCompare, "field 'imgCompare'");
        // One listener serves all three views, so onClick must tell them apart by the view it
        // receives; being debouncing, it lets rapid repeated taps through only once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        View view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onClick'");
        // Finding the view and then casting it keeps the untyped View for unbind while the field
        // receives the typed one.
        target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
        btnStartView = view;
        view.setOnClickListener(click);
        // The layout id is imgBack while the field is img_back; the strings only appear in the
        // error message when the lookup fails.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'img_back' and method 'onClick'");
        target.img_back = Utils.castView(view, R.id.imgBack, "field 'img_back'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.txtdone, "field 'txtdone' and method 'onClick'");
        target.txtdone = Utils.castView(view, R.id.txtdone, "field 'txtdone'", ImageView.class);
        txtdoneView = view;
        view.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind throws rather than clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageView = null;
        target.frameLayout = null;
        target.txtdone = null;
        target.viewHip = null;
        target.bottomBar = null;
        target.viewAnkle = null;
        target.seekBar = null;
        target.btnStart = null;
        target.waistView = null;
        target.breastView1 = null;
        target.breastView2 = null;
        target.progressBar = null;
        target.imgCompare = null;
        target.img_back = null;
        // Listeners are removed through the stored views, since the fragment's fields were already
        // nulled above.
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        txtdoneView.setOnClickListener(null);
        txtdoneView = null;
    }
}
