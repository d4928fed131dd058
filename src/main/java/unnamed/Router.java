package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Opens the app's screens.
 */
public class Router {

    /** The tab MainActivity shows first. */
    public static final String EXTRA_PAGE = "page";

    /** The data handed to the page that openPage opens. */
    public static final String EXTRA_DATA = "data";

    /** Opens target in a new task (the screens behind are cleared) on its tab page, handing it data. */
    public static void openPage(Context context, String data, int page, Class<?> target) {
        // CLEAR_TASK needs NEW_TASK and finishes every screen in the task; NEW_TASK also lets a
        // non-activity context start this.
        context.startActivity(new Intent(context, target)
                .putExtra(EXTRA_PAGE, page)
                .putExtra(EXTRA_DATA, data)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Opens the app screen whose simple class name is viewName; a name no screen has opens nothing. */
    public static void pushView(Activity activity, String viewName) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            for (ActivityInfo screen : info.activities) {
                // The dot keeps "Main" from matching a name like "XMain"; if two packages hold the
                // same class name, the first one listed wins.
                if (screen.name.endsWith("." + viewName)) {
                    activity.startActivity(new Intent().setClassName(activity, screen.name));
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
        }
    }
}
