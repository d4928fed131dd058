package unnamed;

import android.content.Context;

import java.io.File;

public class PhotoFileUtils {

    /** A new file in the cache for a cropped image. */
    public static File createCropFile(Context context) {
        // Named by the current millisecond, so two calls in the same millisecond get the same
        // file.
        return new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
    }
}
