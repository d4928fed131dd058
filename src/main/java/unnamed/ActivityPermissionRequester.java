/*
 * Binds PermissionRequester to an Activity host, forwarding each permission request to
 * ActivityCompat with the caller's request code.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class ActivityPermissionRequester extends PermissionRequester<Activity> {
    public ActivityPermissionRequester(Activity activity) {
        super(activity);
    }

    @Override
    public void requestPermissions(final int requestCode, @NonNull final String... permissions) {
        ActivityCompat.requestPermissions(getHost(), permissions, requestCode);
    }
}
