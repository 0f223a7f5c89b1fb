/*
 * Moxy view contract of the image editor. Most calls pass the Paint, Path, Matrix, Bitmap or tool
 * object that one kind of edit draws with. The rest set up the base image and its transform,
 * toggle the original, redraw the view, and commit the changes.
 */
package bodyshape.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.arellomobile.mvp.MvpView;

import java.util.List;

/** The image editor's view: every edit EditChangeDispatcher records and forwards. */
public interface EditObserver extends MvpView {
    void changeTool(ToolType type);
    void applyStraighten(Matrix transform);
    void applyVignette(VignetteTool vignette);
    void applyDrawing(Paint paint, Path path);
    void addStickers(List<Sticker> stickers);
    void showOriginal(boolean isShowing);
    void adjustImage(Paint paint);
    void applyLinearTiltShift(LinearTiltShift tiltShift);
    void updateDrawingList(List<DrawingItem> drawList);
    void applyFilter(Paint paint);
    void addTexts(List<TextItem> texts);
    void applyOverlay(Bitmap overlay, Matrix transform, Paint paint);
    void applyRadialTiltShift(RadialTiltShift tiltShift);
    void updateView();
    void setupImage(Bitmap bitmap, Matrix transform, RectF visibleRect);
    void changeFrame(Bitmap frame, Matrix transform);
    void applyChanges();
}
