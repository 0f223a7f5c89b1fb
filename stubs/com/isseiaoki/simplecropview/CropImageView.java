// Stands in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served): shows the
// bitmap with a crop frame of the chosen ratio that a drag moves, rotates and crops into a Uri.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import bodyshape.editor.BitmapCallback;
import bodyshape.editor.UriCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    /** Frame ratios, width to height; 0 means the whole image (free or the image's own ratio). */
    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        public final int w;
        public final int h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        public final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    public CropMode cropMode = CropMode.FREE;
    /** The frame in bitmap pixels. */
    public final RectF frame = new RectF();
    public Bitmap bitmap;
    public final Paint paint = new Paint();
    public float lastX;
    public float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /** The largest centred frame of the mode's ratio inside the bitmap. */
    public void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float fw = bw;
        float fh = bh;
        if (cropMode.w > 0) {
            fh = bw * cropMode.h / cropMode.w;
            if (fh > bh) {
                fh = bh;
                fw = bh * cropMode.w / cropMode.h;
            }
        }
        frame.set((bw - fw) / 2, (bh - fh) / 2, (bw + fw) / 2, (bh + fh) / 2);
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /** Crops the frame, hands the bitmap to cropCallback, writes it as JPEG to saveUri, then calls saveCallback. */
    public void startCrop(Uri saveUri, BitmapCallback cropCallback, UriCallback saveCallback) {
        // Cropping and saving here run at once on the calling thread, and a failed write throws;
        // SimpleCropView does this work on a background thread and reports failures to its
        // callbacks.
        cropCallback.onStart();
        Bitmap cropped = Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                Math.round(frame.width()), Math.round(frame.height()));
        cropCallback.onSuccess(cropped);
        saveCallback.onStart();
        try (OutputStream out = "file".equals(saveUri.getScheme()) ? new FileOutputStream(saveUri.getPath())
                : getContext().getContentResolver().openOutputStream(saveUri)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        saveCallback.onSuccess(saveUri);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF r = new RectF();
            getImageMatrix().mapRect(r, frame);
            r.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(r, paint);
        }
    }

    /** A drag moves the frame inside the bitmap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Only a drag that moves the frame is handled; SimpleCropView also resizes the frame by
        // dragging its corner handles.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float[] d = {event.getX() - lastX, event.getY() - lastY};
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            inverse.mapVectors(d);
            float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, d[0]));
            float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, d[1]));
            frame.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
