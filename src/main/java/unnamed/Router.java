package unnamed;

/**
 * Opens the app's screens.
 */
public class Router {

    /** The tab MainActivity shows first. */
    public static final String EXTRA_PAGE = "page";

    /** Opens the app screen whose simple class name is viewName; a name no screen has opens nothing. */
    public static void pushView(android.app.Activity activity, String viewName) {
        try {
            android.content.pm.PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES);
            for (android.content.pm.ActivityInfo screen : info.activities) {
                if (screen.name.endsWith("." + viewName)) {
                    activity.startActivity(new android.content.Intent().setClassName(activity, screen.name));
                    return;
                }
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
        }
    }
}
