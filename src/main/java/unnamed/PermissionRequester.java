package unnamed;

import androidx.annotation.NonNull;

/**
 * Asks the system for permissions on behalf of a host (an Activity).
 */
public abstract class PermissionRequester<T> {

    public final T host;

    public PermissionRequester(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }

    /**
     * Sends the request for the host; the requestCode comes back with the result.
     */
    public abstract void requestPermissions(int requestCode, @NonNull String... permissions);
}
