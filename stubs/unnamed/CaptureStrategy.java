package unnamed;

/** Stand-in for Matisse's CaptureStrategy (not served here): where the picker's camera cell stores a photo. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
