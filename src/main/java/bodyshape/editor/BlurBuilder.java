/*
 * Fluent builder: from sets the source, radius and async adjust options, and into shows the
 * result. into runs blur on the calling thread, or on a new thread that posts the bitmap back
 * through the main looper. blur shrinks the source to a quarter of its size, averages each pixel's
 * square neighbourhood and scales the result back to full size.
 */
package bodyshape.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** Blurs a bitmap (box blur on a scaled-down copy) and shows it in an ImageView. */
public class BlurBuilder {
    public Bitmap source;
    public float radius = 5;
    public boolean async;

    public static BlurBuilder with(Context context) {
        return new BlurBuilder();
    }

    public BlurBuilder from(Bitmap bitmap) {
        source = bitmap;
        return this;
    }

    public BlurBuilder radius(float radius) {
        this.radius = radius;
        return this;
    }

    public BlurBuilder async(boolean async) {
        this.async = async;
        return this;
    }

    public void into(ImageView view) {
        if (!async) {
            view.setImageBitmap(blur());
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap result = blur();
            main.post(() -> view.setImageBitmap(result));
        }).start();
    }

    public Bitmap blur() {
        // At least 1 px, so sources under 4 px wide or high still give a valid bitmap.
        int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] px = new int[w * h], out = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        // Half the radius, rounded: radius 5 gives r = 3, a 7 x 7 window of 49 pixels.
        int r = Math.max(1, Math.round(radius / 2));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    for (int dx = -r; dx <= r; dx++) {
                        // Coordinates are clamped, so edge pixels repeat instead of indexing
                        // outside the array.
                        int c = px[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += c >>> 24;
                        red += (c >> 16) & 255;
                        g += (c >> 8) & 255;
                        b += c & 255;
                        n++;
                    }
                }
                // Each channel, alpha included, is averaged on its own; the unsigned shift above
                // keeps alpha from going negative.
                out[y * w + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return Bitmap.createScaledBitmap(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888),
                source.getWidth(), source.getHeight(), true);
    }
}
