/*
 * Loads an image named by a content or file Uri, shrinks it toward a requested size, and can write
 * the result to a file. compressImage turns the Uri into a path and reads only the image bounds
 * first. It then derives a target width and height and decodes with a power-of-two sample size. A
 * bitmap still too large is scaled down, then saved if config.file is set. CompressConfig carries
 * the inputs and their defaults.
 */
package cn.eltalor.hyjz.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Returns the largest power of two that is not above the smaller of the two size ratios, and
     * never less than 1. Example: 4000x3000 to a 400x300 target gives ratios 10 and 10, so n goes
     * 1, 2, 4, 8 and returns 8; to 400x800 the ratios are 10 and 3.75, so n stops at 2.
     */
    public static int calculateSampleSize(int orignalWidth, int orignalHeight, int requestWidth, int requestHeight) {

        double widthRatio = (double) orignalWidth / (double) requestWidth;
        double heightRatio = (double) orignalHeight / (double) requestHeight;

        // Using the smaller ratio keeps both sides of the sampled image at or above the requested
        // size.
        double ratio = Math.min(widthRatio, heightRatio);

        float n = 1.0f;

        while ((n * 2) <= ratio) {
            n *= 2;
        }

        return (int) n;
    }

    /**
     * A content Uri is looked up through the media DATA column, and the first row's value is used.
     * A file Uri gives its own path. Any other scheme, a null cursor or an empty cursor yields
     * null.
     */
    private String getPathFromUri(Context ctx, Uri uri) {
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = ctx.getContentResolver().query(uri, new String[] {MediaColumns.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                if (cursor.moveToNext()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaColumns.DATA));
                }
            } finally {
                // Closing in finally releases the cursor even if reading the column throws.
                cursor.close();
            }
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    private void saveBitmap(CompressConfig config, Bitmap bitmap) {
        // The stream is closed when the bitmap is written; a file that can't be opened is only logged.
        try (FileOutputStream fos = new FileOutputStream(config.file)) {
            bitmap.compress(config.format, config.quality, fos);
        } catch (IOException e) {
            Log.i("ImageCompress", e.getMessage());
        }
    }

    /**
     * Fits the original size into the request while keeping its aspect ratio; a zero request side
     * leaves that side unbounded. Called with width and height swapped, it yields the height.
     * Example: 4000x3000 into 400x800 gives ratio 0.75, and 400*0.75=300 is not over 800, so the
     * width is 400.
     */
    private static int calculateScaledWidth(int requestWidth, int requestHeight, int originWidth, int originHeight) {
        // With both sides unbounded, the original width is kept.
        if ((requestWidth == 0) && (requestHeight == 0)) {
            return originWidth;
        }
        // Width follows the requested height at the original aspect ratio; for example, height 300
        // on 4000x3000 gives 300/3000*4000 = 400.
        if (requestWidth == 0) {
            return (int) (((double) requestHeight / originHeight) * originWidth);
        }
        // Only the width bounds the result, so the requested width is returned as is, even if it
        // is larger than the original.
        if (requestHeight == 0) {
            return requestWidth;
        }
        double ratio = (double) originHeight / (double) originWidth;
        if (requestWidth * ratio > requestHeight) {
            return (int) (requestHeight / ratio);
        } else {
            return requestWidth;
        }
    }

    public Bitmap compressImage(Context ctx, CompressConfig config) {
        String path = getPathFromUri(ctx, config.uri);
        if (path == null) {
            return null;
        }
        // The first pass decodes bounds only, filling outWidth and outHeight without loading
        // pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int originWidth = options.outWidth;
        int originHeight = options.outHeight;
        int width = calculateScaledWidth(config.width, config.height, originWidth, originHeight);
        // With the arguments swapped, the same helper gives the matching height; for 4000x3000
        // into 400x800 the ratio is 4/3, and 800*4/3 is over 400, so the height is 400/(4/3) =
        // 300.
        int height = calculateScaledWidth(config.height, config.width, originHeight, originWidth);
        // Must be reset before the second decode, because a bounds-only decode returns no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(originWidth, originHeight, width, height);
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        // An unreadable or undecodable file gives no bitmap.
        if (bm == null) {
            return null;
        }
        // Sampling divides only by powers of two, so the decoded bitmap can still exceed the
        // target. It is then scaled to exactly width by height, and the larger bitmap is recycled
        // to free its pixels.
        if (bm.getWidth() > width || bm.getHeight() > height) {
            Bitmap scaled = Bitmap.createScaledBitmap(bm, width, height, true);
            bm.recycle();
            bm = scaled;
        }
        // Saving is optional; with no file set, the bitmap is only returned.
        if (config.file != null) {
            saveBitmap(config, bm);
        }
        return bm;
    }

    /**
     * Inputs for compressImage, with defaults of a 400x800 bound, JPEG format, quality 30 and no
     * output file.
     */
    public static class CompressConfig {
        public Uri uri;

        /**
         * A width or height of 0 leaves that side unbounded when the target size is worked out.
         */
        public int width = 400;

        public int height = 800;

        public File file;

        public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        public int quality = 30;

    }
}
