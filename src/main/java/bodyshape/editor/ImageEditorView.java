package bodyshape.editor;

import android.graphics.Bitmap;

import java.util.List;
import com.arellomobile.mvp.MvpView;

/**
 * Editor view contract that adds level, sticker and bitmap setters to MvpView.
 */
public interface ImageEditorView extends MvpView{

    public void setLevel(int level);

    public void setStickers(List<StickerModel> stickers);

    public void setBitmap(Bitmap bm);

}
