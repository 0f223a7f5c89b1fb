/*
 * Static helpers that load, orient, shrink and save bitmaps, and size a bitmap cache from the
 * app's memory class. decodeScaled reads only the image bounds first, decodes with an integer
 * sample size from calculateInSampleSize, then rescales with scaledOptions so the longer side fits
 * bitmapSize. rotateByExif turns a decoded bitmap upright from its file's orientation tag, and the
 * two saveBitmap overloads write JPEG to a path or PNG into AppUtils.tempDir. I/O and decode
 * errors are caught and become a null result or the unrotated input.
 */
package bodyshape.editor;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Finds the largest n with n * reqSize <= the longer side by counting up from 1. For 4000x3000
     * and reqSize 1000, n reaches 5 (5000 > 4000) and steps back to 4. If reqSize is larger than
     * the image, n drops to 0 and 1 is returned.
     */
    public static int calculateInSampleSize(int width, int height, int reqSize) {
        int max = Math.max(width, height);
        int maxSize = 1;
        while (true) {
            if (maxSize >= Integer.MAX_VALUE) {
                break;
            } else if (maxSize * reqSize > max) {
                maxSize--;
                break;
            } else {
                maxSize++;
            }
        }
        if (maxSize > 0) {
            return maxSize;
        }
        return 1;
    }

    public static BitmapFactory.Options scaledOptions(int width, int height, int reqSize) {
        BitmapFactory.Options opt1 = new BitmapFactory.Options();
        // The condition selects the width when width >= height and the height otherwise, so the
        // factor maps the longer side to reqSize.
        float scaleFactor = ((float) reqSize) / ((float) ((width > height || height <= width) ? width : height));
        // For 2000x1500 and reqSize 1000 the factor is 0.5, giving 1000x750; adding 0.5 rounds to
        // the nearest pixel. Only outWidth and outHeight are set, as a carrier for the target
        // size.
        opt1.outWidth = (int) ((((float) width) * scaleFactor) + 0.5f);
        opt1.outHeight = (int) ((((float) height) * scaleFactor) + 0.5f);
        return opt1;
    }

    public static Bitmap rotateByExif(String path, Bitmap bitmap) {
        Bitmap rotatedBitmap = null;
        try {
            ExifInterface exif = new ExifInterface(path);
            // Orientations other than the three rotations, including undefined, leave the matrix
            // as the identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0f);
            }
            try {
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Falls back to the input bitmap when the EXIF data can't be read or the rotated copy
        // can't be built.
        return rotatedBitmap != null ? rotatedBitmap : bitmap;
    }

    public static Bitmap decodeScaled(String imagePath, int bitmapSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, bitmapSize);
        Bitmap tempBitmap = BitmapFactory.decodeFile(imagePath, options2);
        Matrix matrix = new Matrix();
        Bitmap bitmap = null;
        try {
            // The sampled image can still exceed bitmapSize, so a scale brings its longer side
            // down to exactly bitmapSize.
            if (tempBitmap.getWidth() > bitmapSize || tempBitmap.getHeight() > bitmapSize) {
                BitmapFactory.Options scaledOpt = scaledOptions(tempBitmap.getWidth(), tempBitmap.getHeight(), bitmapSize);
                matrix.postScale(((float) scaledOpt.outWidth) / ((float) tempBitmap.getWidth()), ((float) scaledOpt.outHeight) / ((float) tempBitmap.getHeight()));
            }
            // Any exception here, including a null tempBitmap when decoding fails, is swallowed
            // and null is returned.
            bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static String saveBitmap(String file_path, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(file_path));
            // JPEG at quality 100; the path is returned only after flush and close succeed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file_path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /** Saves a slot photo of the magic maker as PNG under AppUtils.tempDir; returns its path, or null. */
    public static String saveBitmap(String name, Bitmap bitmap, android.app.Activity activity) {
        // Creates the temp folder first so opening the output file doesn't fail on a missing
        // directory.
        AppUtils.tempDir.mkdirs();
        File file = new File(AppUtils.tempDir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Draws a laid-out view into a bitmap of its size. */
    public static Bitmap getBitmapFromView(android.view.View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** A seventh of the app's memory class, in bytes: the size of BitmapLruCache. */
    public static int maxCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Multiplies before dividing: a memory class of 256 MB gives 268435456 / 7 = 38347922
        // bytes.
        return 1024 * 1024 * am.getMemoryClass() / 7;
    }

    /** Bytes the bitmap's pixels take. */
    public static int byteCount(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
