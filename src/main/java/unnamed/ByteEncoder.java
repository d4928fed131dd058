package unnamed;

import android.util.Base64;

public class ByteEncoder {

    /** The bytes as Base64 text on one line. */
    public static String encode(byte[] data) {
        // NO_WRAP gives no line breaks, even for long input.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
