// Stand-in for helloyako ImageCropView (not served): shows a photo and crops its centre at a fixed aspect ratio.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the photo; the crop is the largest centred rectangle of the set aspect ratio. */
public class ImageCropView extends ImageView {
    public Bitmap bitmap;
    public int aspectX = 1, aspectY = 1;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageFilePath(String path) {
        bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public Bitmap getCroppedImage() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = w * aspectY / aspectX;
        if (ch > h) {
            ch = h;
            cw = h * aspectX / aspectY;
        }
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
    }
}
