package unnamed;

public class RequestCodes {
    /**
     * Permission request codes; they come back in onRequestPermissionsResult and tell the requests
     * apart.
     */
    public static final int LOCATION = 101;
    public static final int CAMERA = 102;
    public static final int STORAGE = 103;
}
