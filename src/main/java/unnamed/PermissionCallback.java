package unnamed;

import java.util.List;

/**
 * For one request, both methods may be called, each only with a non-empty list.
 */
public interface PermissionCallback {

    void onGranted(int requestCode, List<String> perms);

    void onDenied(int requestCode, List<String> perms);
}
