package unnamed;

/**
 * Opens the app's screens.
 */
public class Router {

    /** The tab MainActivity shows first. */
    public static final String EXTRA_PAGE = "page";

    /** The data handed to the page that openPage opens. */
    public static final String EXTRA_DATA = "data";

    /** Opens target in a new task (the screens behind are cleared) on its tab page, handing it data. */
    public static void openPage(android.content.Context context, String data, int page, Class<?> target) {
        context.startActivity(new android.content.Intent(context, target)
                .putExtra(EXTRA_PAGE, page)
                .putExtra(EXTRA_DATA, data)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
