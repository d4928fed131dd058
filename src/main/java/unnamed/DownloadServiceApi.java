package unnamed;

import android.content.Intent;
import android.os.IBinder;

/**
 * What the download service hands on: its start commands and its binding.
 */
public interface DownloadServiceApi {
    void onStartCommand(Intent intent, int flags, int startId);

    /**
     * Returns the binder that clients binding to the service receive.
     */
    IBinder onBind(Intent intent);
}
