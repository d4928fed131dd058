package unnamed;

/**
 * Opens the app's screens.
 */
public class Router {

    /** The tab MainActivity shows first. */
    public static final String EXTRA_PAGE = "page";
}
