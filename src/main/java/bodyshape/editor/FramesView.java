package bodyshape.editor;

import android.graphics.Bitmap;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/** The frames screen's view: the frame list, and the chosen frame's bitmap. */
public interface FramesView extends MvpView {
    void setupAdapter(List<FrameItem> frames);
    void onFrameChanged(Bitmap bitmap);
}
