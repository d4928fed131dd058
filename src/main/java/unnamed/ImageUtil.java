package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image helpers of the photo and scan screens: the EXIF rotation, a sampled decode, rotating, and
 * compressing to a file under a size.
 */
public class ImageUtil {

    /** The clockwise degrees the file's EXIF orientation asks for; 0 without one or when unreadable. */
    public static int getRotateDegree(String path) {
        try {
            // Mirrored and transposed orientations fall to the default case and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A missing file also ends up here.
            return 0;
        }
    }

    /**
     * Decodes the image, halving its size while both sides stay at least reqWidth x reqHeight (no
     * sampling when either is 0). Null when the data is no image; an unreadable Uri throws.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        // A stream cannot be rewound, so the Uri is opened a second time for the real decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        // For example, 4000x3000 with a request of 1000x750: a sample size of 2 gives 2000x1500
        // and 4 gives 1000x750; 8 gives 500, below 1000, so the loop stops at 4.
        while (reqWidth > 0 && reqHeight > 0 && options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        // Always a power of two.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Null when the data cannot be decoded.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Returns a new bitmap and leaves the input to the caller; width and height swap at 90 and 270
     * degrees.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG into the cache, lowering the quality (down to 10) and then the size
     * until the file is at most maxSizeKb kilobytes.
     */
    public static File compressToFile(Context context, Bitmap bitmap, int maxSizeKb) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality steps through 100, 90, ..., 10 first; only after that does each pass shrink the
        // size.
        while (bytes.size() > maxSizeKb * 1024 && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            if (quality > 10) {
                quality -= 10;
            } else {
                // Scales each side to 70% plus one pixel, so no side reaches 0; for example,
                // 1000x800 becomes 701x561.
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 7 / 10 + 1, bitmap.getHeight() * 7 / 10 + 1, true);
            }
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // Every call makes a new uniquely named file; nothing here deletes it.
        File file = File.createTempFile("compress_", ".jpg", context.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }
}
