package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(new ActivityPermissionRequester(activity));
    }

    /**
     * True only when every permission is granted; with no permissions given, also true.
     */
    public static boolean hasPermission(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when one of the denied permissions may no longer be asked for ("don't ask again"). */
    public static boolean hasPermanentlyDeniedPermission(Activity activity, List<String> perms) {
        for (String perm : perms) {
            // Before any request, the rationale check is also false, so a permission never asked
            // for counts as permanently denied.
            if (!hasPermission(activity, perm) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /** Splits the results into granted and denied permissions and tells the callback of each. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // A request that was interrupted arrives with empty arrays, and then neither callback
        // runs.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Granted permissions are reported before denied ones.
        if (!granted.isEmpty()) {
            callback.onGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onDenied(requestCode, denied);
        }
    }
}
