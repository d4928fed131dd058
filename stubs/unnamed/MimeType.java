package unnamed;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for Matisse's MimeType (not served here): the image types a picker may offer. */
public enum MimeType {
    /**
     * Only JPEG and PNG here; Matisse also has GIF, WEBP, BMP and video types.
     */
    JPEG("image/jpeg"),
    PNG("image/png");

    public final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
