package unnamed;

/**
 * Keys, request codes and page kinds shared by the screens.
 */
public class WebPageType {

    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    public static final String KEY_GUIDE_SHOWN = "guide_shown";

    /**
     * These share onActivityResult with FileChooseChromeClient's 205, so all of them must stay
     * distinct.
     */
    public static final int REQUEST_CODE_CAMERA = 201;
    public static final int REQUEST_CODE_PICK = 202;
    public static final int REQUEST_CODE_CHOOSE = 203;
    public static final int RESULT_CODE_SCAN = 204;

    /** Code types sent with a code request: login, register, forgotten password. */
    public static final int[] CODE_TYPES = {1, 2, 3};

    /** The privacy agreement, the user service agreement and the trading rules. */
    public static final String[] agreementUrls = {
            "file:///android_asset/agreement_privacy.html",
            "file:///android_asset/agreement_service.html",
            "file:///android_asset/agreement_rules.html"};

    /**
     * The kinds of password and payment flows a web page is opened for.
     */
    public enum Type {
        SET, UPDATE, FORGET, MICCPAY, CANCELMICCPAY
    }
}
