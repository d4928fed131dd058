package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Common WebView settings, the bundled pages, and the WebView that Back steps back in.
 */
public class WebViewHelper {

    /** The WebView of the tab shown; MainActivity goes back in it before leaving. */
    public static WebView currentWebView;

    public static void setup(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, fits the page's width to the screen.
        settings.setLoadWithOverviewMode(true);
        // Lets page scripts call window.open without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    /** Reads the bundled page assets/{name}.html. */
    public static String readHtml(Context context, String name) {
        try (InputStream in = context.getAssets().open(name + ".html")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded only after all bytes are read, so a multi-byte character split across chunks
            // stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset gives an empty page text instead of an error.
            return "";
        }
    }
}
