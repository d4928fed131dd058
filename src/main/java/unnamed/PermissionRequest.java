package unnamed;

/**
 * One permission request: the code and permissions it asks for, sent through its requester.
 */
public class PermissionRequest {

    public final PermissionRequester<?> requester;
    public int requestCode;
    public String[] permissions;

    public PermissionRequest(PermissionRequester<?> requester) {
        this.requester = requester;
    }

    /**
     * The setters return this, so calls chain into one line ending with request().
     */
    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        // requestCode is 0 and permissions null if their setters were never called.
        requester.requestPermissions(requestCode, permissions);
    }
}
