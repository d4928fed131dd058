package unnamed;

/**
 * Values the account screens hand to the pages they open.
 */
public class AppConstants {

    /** The tab MainActivity shows after a login: Mine, where the account lives. */
    public static final int FROM_LOGIN = 4;

    /** Goes before the token in the data handed to the page opened after registering. */
    public static final String TOKEN_PREFIX = "token=";
}
