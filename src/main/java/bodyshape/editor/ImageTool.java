/*
 * Bitmap helpers reached through one lazily created shared instance. Loading runs loadScaledBitmap
 * → loadBitmap → decodeRotated. loadBitmap turns the EXIF orientation tag into degrees, and
 * decodeRotated sizes a subsampled decode with calculateInSampleSize and rotates the result.
 * scaleBitmap and createScaledBitmap resize bitmaps. The erode methods copy a bitmap and shift
 * pixel columns inside a rectangle or circle through copyPixel, and stretchBitmapVertically
 * lengthens a middle band. saveBitmap writes JPEGs through createImageFile, while deleteFile,
 * deleteFromMediaStore and scanMediaFile remove files, remove their media index rows and request a
 * rescan.
 */
package bodyshape.editor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageTool {

    public static ImageTool instance;

    /**
     * Created on first call and reused after that; instance is the only field, so every method
     * works on its arguments alone.
     */
    public static ImageTool getInstance() {
        if (instance == null)
            instance = new ImageTool();

        return instance;
    }

    /**
     * Returns a power of two, and reads outWidth and outHeight, so options must come from a
     * bounds-only decode. For a 4000x3000 image and a 1000x1000 request, the halves are 2000x1500.
     * At a sample size of 1, 2000 > 1000, so it doubles to 2. There 1000 and 750 no longer exceed
     * the request, so the decode is 2000x1500. Images already within the request return 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int requiredWidth, int requiredHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (width > requiredWidth || height > requiredHeight) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Double inSampleSize while either half dimension still exceeds the requested size.
            while ((halfHeight / inSampleSize) > requiredHeight
                    || (halfWidth / inSampleSize) > requiredWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Returns null for a null path, an IOException while reading EXIF, an orientation tag other
     * than normal, undefined or a plain 90/180/270 rotation, or pixels that can't be decoded.
     */
    public Bitmap loadBitmap(final String path, final int requiredWidth, final int requiredHeight) {
        if (path != null) {
            try {
                int orientation;
                ExifInterface exif = new ExifInterface(path);
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (exifOrientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                    case ExifInterface.ORIENTATION_UNDEFINED:
                        orientation = 0;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                    default:
                        // Sentinel for tags that decodeRotated cannot express as a plain rotation.
                        orientation = -1;
                        break;
                }
                if (orientation != -1) {
                    return decodeRotated(path, requiredWidth, requiredHeight, orientation);
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //从指定路径加载bitmap，并旋转相应角度
    //imagePath -> 路径
    //destinationWidth，destinationHeight，希望加载的位图宽高
    //rotate -> 需要旋转的角度
    public Bitmap decodeRotated(final String imagePath, final int destinationWidth,
                                final int destinationHeight, final int rotate) {

        // Decodes twice: a bounds-only pass reads the stored size, then a sampled pass reads the
        // pixels. Each pass opens its own stream because the first one has already been read, and
        // closes it after decoding. An IOException, or pixels that can't be decoded, yield null.
        try {
            Bitmap realBitmap;
            File imageFile = new File(imagePath);
            //位图加载选项
            BitmapFactory.Options options = new BitmapFactory.Options();
            // These options serve only the bounds pass; the pixel pass uses o2.
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            //只解码Bitmap立即返回尺寸而不是Bitmap对象
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(imageFile)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            //根据原图尺寸和目标尺寸计算缩小比例
            int sampleSize = calculateInSampleSize(options, destinationWidth, destinationHeight);

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = sampleSize;//尺寸缩小比例,2为 1/2
            o2.inPurgeable = true;
            o2.inJustDecodeBounds = false;
            o2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            o2.inMutable = true;

            //原顺序加载图片
            if (rotate == 0) {
                try (FileInputStream in = new FileInputStream(imageFile)) {
                    realBitmap = BitmapFactory.decodeStream(in, null, o2);
                }
            } else {
                //加载后将图片旋转指定角度
                try (FileInputStream in = new FileInputStream(imageFile)) {
                    realBitmap = BitmapFactory.decodeStream(in, null, o2);
                }
                // Only this branch checks for null; with rotate 0 a failed decode is returned as
                // null directly.
                if (realBitmap == null)
                    return null;

                // For 90 or 270, createBitmap returns a bitmap with width and height swapped, so a
                // 400x300 decode becomes 300x400.
                final Matrix m = new Matrix();
                m.preRotate(rotate);

                //bitmap -> 源位图
                //x,y -> 你想要将Bitmap的哪个点的哪个点作为起始点
                //width,height -> 指定原图绘制区域。
                //m -> 可选参数，对图像进行一次matrix变换
                //filter -> 可选的，决定此bitmap的图像是否进行滤波处理
                final Bitmap rotatedBitmap = Bitmap.createBitmap(realBitmap,
                        0, 0, realBitmap.getWidth(), realBitmap.getHeight(), m, true);

                // createBitmap can return the source itself when the matrix changes nothing, so
                // the source is recycled only when a new bitmap was made.
                if (rotatedBitmap != realBitmap) {
                    realBitmap.recycle();
                    realBitmap = rotatedBitmap;
                }
            }

            return realBitmap;
        } catch (final IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns false for a null path or a missing file; otherwise returns the result of
     * File.delete.
     */
    public boolean deleteFile(String path) {
        if (path == null)
            return false;

        File file = new File(path);
        if (file.exists())
            return file.delete();

        return false;
    }

    public void deleteFromMediaStore(ContentResolver cr, File file) {
        String canonicalPath;
        try {
            // The canonical form resolves symlinks and relative parts; if resolving fails, the
            // absolute path is used instead.
            canonicalPath = file.getCanonicalPath();
        } catch (final IOException e) {
            canonicalPath = file.getAbsolutePath();
        }

        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = cr.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // When no row matched the canonical path and the absolute path differs, the delete is
        // retried with it, so a row stored under either form is removed.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                cr.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    //bitmap -> 源位图
    //erodeBlockSize -> 腐蚀粒度大小
    //x,y -> 你想要将Bitmap的哪个点的哪个点作为起始点
    //width,height -> 指定原图绘制区域。
    public Bitmap erodeRegion(Bitmap bitmap, int erodeBlockSize, int x, int y, int width, int height) {
        // 边界从内到外处理，需要找到腐蚀区域的边界，这里采用外矩形表示，获取其左上角坐标+高宽
        int right = x + width;
        int bottom = y + height;

        //获取选取区域的中心
        float centerX = (x + right) / 2.0f;
        float centerY = (y + bottom) / 2.0f;
        //从bitmap配置复制一个bitmap
        Bitmap new_bitmap = bitmap.copy(bitmap.getConfig(), true);


        // Runs erodeBlockSize / 2 passes, so a block of 1 returns an unchanged copy. Example with
        // x 10, width 40 and block 4: centerX is 30 and startX starts at 26. startX stays at 26,
        // because moving to 30 would not keep it left of the center. endX goes 34, 30, 26 over the
        // two passes.
        float step = erodeBlockSize;
        //求出腐蚀开始边界坐标
        int startX = (int) (centerX - step);
        int endX = (int) (centerX + step);
        int startY = (int) (centerY - step);
        int endY = (int) (centerY + step);

        // 先腐蚀x边界
        for (int i = 0; i < erodeBlockSize / 2; i++) {

            //腐蚀粒度大小
            int subFrameSize = (int) (1.0f * step);
            //移动左边界坐标
            startX += subFrameSize;
            if (!(centerX > startX)) {//保证腐蚀后的中心线大于开始边界线
                //否则保留原值
                startX -= subFrameSize;
            }

            // 中心线小于右边界加粒度时，移动右边界坐标
            if (centerX < endX + subFrameSize) {
                endX -= subFrameSize;
            }

            // Y边界有一半进行了腐蚀，防止再次腐蚀需要交错处理
            boolean clean = true;

            // startY and endY widen by one block each pass. Rows strictly between them shift on
            // every column, rows outside them only on alternate columns (clean), and rows equal to
            // startY or endY are never touched.
            startY -= subFrameSize;

            endY += subFrameSize;

            // Left strip x..startX, swept left to right: each pixel is copied one column left, so
            // the strip moves outward and column x-1 is overwritten. The first copy that copyPixel
            // rejects ends that column's row scan.
            for (int x0 = x; x0 <= startX; ++x0) {
                for (int y0 = y - subFrameSize; y0 < bottom + subFrameSize; ++y0) {
                    if (y0 < startY) {
                        if (clean) {
                            if (!copyPixel(new_bitmap, x0 - 1, y0, x0, y0))
                                break;
                        }
                    } else if (y0 > startY && y0 < endY) {
                        if (!copyPixel(new_bitmap, x0 - 1, y0, x0, y0))
                            break;
                    } else if (y0 > endY && clean) {
                        if (!copyPixel(new_bitmap, x0 - 1, y0, x0, y0))
                            break;
                    }
                }
                clean = !clean;
            }

            clean = true;
            // Right strip endX..right, swept right to left so each source is read before it is
            // overwritten: content moves one column right, overwriting right+1.
            for (int x0 = right; x0 >= endX; --x0) {
                for (int y0 = y - subFrameSize; y0 < bottom + subFrameSize; ++y0) {
                    if (y0 < startY) {
                        if (clean) {
                            if (!copyPixel(new_bitmap, x0 + 1, y0, x0, y0))
                                break;
                        }
                    } else if (y0 > startY && y0 < endY) {
                        if (!copyPixel(new_bitmap, x0 + 1, y0, x0, y0))
                            break;
                    } else if (y0 > endY && clean) {
                        if (!copyPixel(new_bitmap, x0 + 1, y0, x0, y0))
                            break;
                    }
                }
                clean = !clean;
            }
        }
        // The input bitmap is left as it was; only the copy is shifted.
        return new_bitmap;
    }



    /**
     * Uses the same bounds and row rules as erodeRegion with the shifts reversed. The left strip
     * is swept from startX down to x and each column takes its left neighbor, moving content
     * toward the center. The right strip is swept from endX up to right and each column takes its
     * right neighbor. Sweeping the other way would smear a single column across the strip.
     */
    public Bitmap erodeRegionReverse(Bitmap bitmap, int erodeBlockSize, int x, int y, int width, int height) {
        // 边界从内到外处理，需要找到腐蚀区域的边界，这里采用外矩形表示，获取其左上角坐标+高宽
        int right = x + width;
        int bottom = y + height;

        //获取选取区域的中心
        float centerX = (x + right) / 2.0f;
        float centerY = (y + bottom) / 2.0f;
        //从bitmap配置复制一个bitmap
        Bitmap new_bitmap = bitmap.copy(bitmap.getConfig(), true);


        float step = erodeBlockSize;
        //求出腐蚀开始边界坐标
        int startX = (int) (centerX - step);
        int endX = (int) (centerX + step);
        int startY = (int) (centerY - step);
        int endY = (int) (centerY + step);

        // 先腐蚀x边界
        for (int i = 0; i < erodeBlockSize / 2; i++) {

            //腐蚀粒度大小
            int subFrameSize = (int) (1.0f * step);
            //移动左边界坐标
            startX += subFrameSize;
            if (!(centerX > startX)) {//保证腐蚀后的中心线大于开始边界线
                //否则保留原值
                startX -= subFrameSize;
            }

            // 中心线小于右边界加粒度时，移动右边界坐标
            if (centerX < endX + subFrameSize) {
                endX -= subFrameSize;
            }

            // Y边界有一半进行了腐蚀，防止再次腐蚀需要交错处理
            boolean clean = true;

            startY -= subFrameSize;

            endY += subFrameSize;

            for (int x0 = startX; x0 >= x; --x0) {
                for (int y0 = y - subFrameSize; y0 < bottom + subFrameSize; ++y0) {
                    if (y0 < startY) {
                        if (clean) {
                            if (!copyPixel(new_bitmap, x0, y0, x0 - 1, y0))
                                break;
                        }
                    } else if (y0 > startY && y0 < endY) {
                        if (!copyPixel(new_bitmap, x0, y0, x0 - 1, y0))
                            break;
                    } else if (y0 > endY && clean) {
                        if (!copyPixel(new_bitmap, x0, y0, x0 - 1, y0))
                            break;
                    }
                }
                clean = !clean;
            }

            clean = true;
            for (int x0 = endX; x0 <= right; ++x0) {
                for (int y0 = y - subFrameSize; y0 < bottom + subFrameSize; ++y0) {
                    if (y0 < startY) {
                        if (clean) {
                            if (!copyPixel(new_bitmap, x0, y0, x0 + 1, y0))
                                break;
                        }
                    } else if (y0 > startY && y0 < endY) {
                        if (!copyPixel(new_bitmap, x0, y0, x0 + 1, y0))
                            break;
                    } else if (y0 > endY && clean) {
                        if (!copyPixel(new_bitmap, x0, y0, x0 + 1, y0))
                            break;
                    }
                }
                clean = !clean;
            }
        }
        return new_bitmap;
    }


    /**
     * Shifts pixels diagonally outward in four corner scans per pass, touching only pixels whose
     * truncated distance from the center is at most diameter.
     */
    public Bitmap erodeCircle(Bitmap bitmap, int erodeBlockSize, int x, int y, int width, int height) {
        // diameter holds width / 2; height affects only bottom and the center.
        int diameter = width / 2;
        int right = x + width;
        int bottom = y + height;

        Point centerPoint = new Point();
        centerPoint.x = ((int) ((x + right) / 2.0f));
        centerPoint.y = ((int) ((y + bottom) / 2.0f));

        Bitmap new_bitmap = bitmap.copy(bitmap.getConfig(), true);
        // With the center at 50 and block 4, startX and startY start at 45 and endX and endY at
        // 53. On the first pass X0 and startY become 49, since 49 is still short of 50, and endX
        // and endY become 49.
        int startX = centerPoint.x - erodeBlockSize - 1;
        int endX = centerPoint.x + erodeBlockSize - 1;
        int startY = centerPoint.y - erodeBlockSize - 1;
        int endY = centerPoint.y + erodeBlockSize - 1;

        // 先腐蚀x边界
        for (int i = 0; i < erodeBlockSize / 2; i++) {
            int subFrameSize = (int) (erodeBlockSize * 1.0f);

            // 左边界移动后仍在中心左侧才生效
            int X0 = startX + subFrameSize;
            if (!(centerPoint.x > X0))
                X0 = startX;

            if (centerPoint.x < endX + subFrameSize)
                endX -= subFrameSize;
            int X1 = endX;

            if (centerPoint.y > startY + subFrameSize)
                startY += subFrameSize;
            int Y0 = startY;

            if (centerPoint.y < endY + subFrameSize)
                endY -= subFrameSize;
            int Y1 = endY;

            boolean clean = true;
            // Left scans cover columns x..X0. The top rows y..Y0 copy each pixel up-left and the
            // bottom rows bottom..Y1 copy down-left. clean makes the first branch skip alternate
            // columns.
            for (int x0 = x; x0 <= X0; ++x0) {
                for (int y0 = y; y0 <= Y0; ++y0) {
                    if (distance(centerPoint.x, centerPoint.y, x0, y0) <= diameter) {
                        if (y0 < Y0) {
                            if (clean) {
                                if (!copyPixel(new_bitmap, x0 - 1, y0 - 1, x0, y0))
                                    break;
                            }
                        } else if (y0 > Y0 && y0 < Y1) {
                            if (!copyPixel(new_bitmap, x0 - 1, y0 - 1, x0, y0))
                                break;
                        } else if (y0 > Y1 && clean) {
                            if (!copyPixel(new_bitmap, x0 - 1, y0 - 1, x0, y0))
                                break;
                        }
                    }
                }

                for (int y0 = bottom; y0 >= Y1; --y0) {
                    if (distance(centerPoint.x, centerPoint.y, x0, y0) <= diameter) {
                        if (y0 < Y0) {
                            if (clean) {
                                if (!copyPixel(new_bitmap, x0 - 1, y0 + 1, x0, y0))
                                    break;
                            }
                        } else if (y0 > Y0 && y0 < Y1) {
                            if (!copyPixel(new_bitmap, x0 - 1, y0 + 1, x0, y0))
                                break;
                        } else if (y0 > Y1 && clean) {
                            if (!copyPixel(new_bitmap, x0 - 1, y0 + 1, x0, y0))
                                break;
                        }
                    }
                }
                clean = !clean;
            }

            // Right scans mirror the left ones with up-right and down-right copies over right..X1,
            // and they never alternate columns.
            for (int x0 = right; x0 >= X1; --x0) {
                for (int y0 = y; y0 <= Y0; ++y0) {
                    if (distance(centerPoint.x, centerPoint.y, x0, y0) <= diameter) {
                        if (y0 < Y0) {
                            if (!copyPixel(new_bitmap, x0 + 1, y0 - 1, x0, y0))
                                break;
                        } else if (y0 > Y0 && y0 < Y1) {
                            if (!copyPixel(new_bitmap, x0 + 1, y0 - 1, x0, y0))
                                break;
                        } else if (y0 > Y1) {
                            if (!copyPixel(new_bitmap, x0 + 1, y0 - 1, x0, y0))
                                break;
                        }
                    }
                }

                for (int y0 = bottom; y0 >= Y1; --y0) {
                    if (distance(centerPoint.x, centerPoint.y, x0, y0) <= diameter) {
                        if (y0 < Y0) {
                            if (!copyPixel(new_bitmap, x0 + 1, y0 + 1, x0, y0))
                                break;
                        } else if (y0 > Y0 && y0 < Y1) {
                            if (!copyPixel(new_bitmap, x0 + 1, y0 + 1, x0, y0))
                                break;
                        } else if (y0 > Y1) {
                            if (!copyPixel(new_bitmap, x0 + 1, y0 + 1, x0, y0))
                                break;
                        }
                    }
                }
            }
            // Only startX is carried over here; startY, endX and endY were already updated in
            // place.
            startX = X0;
        }
        return new_bitmap;
    }

    /**
     * Sets (x0, y0) to the color at (x1, y1). Every coordinate must be above 0 and below the
     * bitmap size, so row 0 and column 0 are never read or written. Any other pair is printed to
     * standard output and false is returned, which the erode loops treat as the end of a column.
     */
    public final boolean copyPixel(Bitmap bitmap, int x0, int y0, int x1, int y1) {
        final int mWidth = bitmap.getWidth();
        final int mHeight = bitmap.getHeight();
        if (x0 > 0 && x1 > 0 && y0 > 0 && y1 > 0
                && mWidth > x0 && mWidth > x1
                && mHeight > y0 && mHeight > y1) {
            bitmap.setPixel(x0, y0, bitmap.getPixel(x1, y1));
            return true;
        }
        System.out.println("(" + x0 + "," + y0 + ")" + "(" + x1 + "," + y1 + ")");
        return false;
    }


    /**
     * Truncated Euclidean distance: (0,0) to (3,4) is 5, and (0,0) to (1,1) is 1.
     */
    public final int distance(int x0, int y0, int x, int y) {
        return (int) Math.sqrt(Math.pow(x - x0, 2) + Math.pow(y - y0, 2));
    }


    /**
     * Keeps the aspect ratio by deriving one side from the other. With target 800x800 and max
     * true, 400x300 becomes 800x600 and 300x400 becomes 600x800. When max is false and the bitmap
     * is smaller in both directions, the same instance is returned.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean max) {
        if (max || bitmap.getHeight() >= height || bitmap.getWidth() >= width) {
            float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            if (bitmap.getHeight() > bitmap.getWidth())
                width = (int) (height * ratio);
            else
                height = (int) (width / ratio);


            return createScaledBitmap(bitmap, width, height);
        }
        return bitmap;
    }

    /**
     * Only bitmaps smaller than the request in both directions reach scaleBitmap, and those change
     * only when upscale is true. A replaced source is recycled, so callers must not keep it.
     */
    public Bitmap loadScaledBitmap(String path, int requiredWidth, int requiredHeight, boolean upscale) {
        Bitmap bitmap = loadBitmap(path, requiredWidth, requiredHeight);
        if (bitmap != null && bitmap.getHeight() < requiredHeight && bitmap.getWidth() < requiredWidth) {
            Bitmap scaled = scaleBitmap(bitmap, requiredWidth, requiredHeight, upscale);
            if (scaled != bitmap)
                bitmap.recycle();
            return scaled;
        }
        return bitmap;
    }

    //获取存储图片的文件对象
    public File getPictureDir() {
        // Returns null when the directory is missing and cannot be created.
        File mediaStorageDir = new File(StoragePaths.PICTURE_DIR);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        return mediaStorageDir;
    }

    /*
        name -> 需要设置的名字
        dir -> 存储目录
        extension -> 存储的类型(.jpg)
     */
    public File createImageFile(String name, String dir, String extension) {
        //获取存储的文件夹
        File mediaStorageDir;
        if (dir != null) {
            mediaStorageDir = new File(dir);
        } else
            mediaStorageDir = new File(StoragePaths.PICTURE_DIR);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // 指定yyyyMMdd_HHmmss格式，创建时间格式化类
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName;
        // A given name is used as is with the extension appended, so the extension must carry its
        // own dot, as with ".jpg". Unnamed files use a timestamp that resolves only to the second,
        // so two calls in the same second get the same path.
        if (name != null)
            imageFileName = name + extension;
        else
            imageFileName = "img_" + timeStamp + extension;

        //创建一个存图片的本地文件
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + imageFileName);

        // Only the File object is built here; nothing is written to disk.
        return mediaFile;
    }


    public final Bitmap createScaledBitmap(Bitmap bitmap, int width, int height) {
        //创建一个指定宽、高的位图对象
        final Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //缩放比例
        final float scaleX = width / (float) bitmap.getWidth();
        // The source is drawn centered and scaled about the output center, so it fills the output
        // exactly without keeping its aspect ratio. A 200x100 source into 400x400 gets scales 2
        // and 4, is placed at (100,150) and maps onto (0,0)-(400,400).
        final float scaleY = height / (float) bitmap.getHeight();
        final float centerX = width / 2.0f;
        final float centerY = height / 2.0f;
        //新建一个矩阵用于为绘制的Bitmap实例指定一个仿射变换
        final Matrix m = new Matrix();
        //指定Bitmap图像进行缩放
        m.setScale(scaleX, scaleY, centerX, centerY);

        final Canvas canvas = new Canvas(newBitmap);
        canvas.setMatrix(m);
        //绘制一个Bitmap，带图像空间矩阵
        canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        //newBitmap -> 得到的位图

        return newBitmap;
    }

    //将point1与底部point2之间的区域纵向拉伸newHeight
    public Bitmap stretchBitmapVertically(Bitmap srcBitmap, int newHeight, int point1, int point2) {
        // point1 counts rows kept from the top, and point2 counts rows from the bottom that move
        // down by newHeight. Example with height 1000, point1 300, point2 200 and newHeight 100:
        // rows 0-300 stay, rows 300-800 stretch over 300-900, and rows 800-1000 land at 900-1100.
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        Bitmap destBitmap = Bitmap.createBitmap(srcWidth,
                srcHeight + newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        //将src坐标区域的位图绘制在dst坐标区域中
        canvas.drawBitmap(srcBitmap,
                new Rect(0, 0, srcWidth, point1),
                new Rect(0, 0, srcWidth, point1), null);
        canvas.drawBitmap(srcBitmap,
                new Rect(0, point1, srcWidth, srcHeight - point2),
                new Rect(0, point1, srcWidth, srcHeight - point2 + newHeight),
                null);
        canvas.drawBitmap(srcBitmap,
                new Rect(0, srcHeight - point2, srcWidth, srcHeight),
                new Rect(0, srcHeight - point2 + newHeight,
                        srcWidth, srcHeight + newHeight),
                null);
        return destBitmap;
    }

    //图片保存
    public String saveBitmap(Bitmap b, String dir) {
        // Returns the saved path, or null on any failure. A null file from createImageFile makes
        // FileOutputStream throw, and that is caught here as well.
        String path = null;
        try {
            File file = createImageFile(null, dir, ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            // Set only after the stream is closed by try-with-resources, so a returned path means
            // the JPEG was fully written.
            path = file.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }


    public void scanMediaFile(Context context,String path){
        // Sends a file URI so the media scanner indexes the new file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

}
