package unnamed;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

public class ClickUtils {

    public static final long INTERVAL = 800;
    public static WeakReference<View> lastView = new WeakReference<>(null);
    public static long lastTime;

    /**
     * True for a repeat click: the same view clicked again within INTERVAL ms of its last counted
     * click.
     */
    public static boolean isFastDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Only the last view is tracked. With clicks at 0, 500 and 900 ms, 500 is a repeat and 900
        // counts, since 900 - 0 >= 800.
        if (lastView.get() == view && now - lastTime < INTERVAL) {
            return true;
        }
        lastView = new WeakReference<>(view);
        lastTime = now;
        return false;
    }
}
