package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebChromeClient whose file chooser (a file input on the page) opens a picker for a result; the
 * activity hands the result to handleActivityResult, which gives the chosen Uris to the page.
 */
public class FileChooseChromeClient extends WebChromeClient {

    /**
     * Must differ from the WebPageType request codes (201 to 204), which arrive in the same
     * onActivityResult.
     */
    public static final int REQUEST_CODE_FILE = 205;
    public Activity activity;
    public ValueCallback<Uri[]> filePathCallback;

    public FileChooseChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // a chooser left open is answered with nothing, else its input would not open again
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        // Kept until handleActivityResult answers it, or a newer chooser replaces it.
        filePathCallback = callback;
        String[] types = params.getAcceptTypes();
        // Only the first accept type is used; an extension such as ".pdf" (no slash), or no type
        // at all, falls back to any type.
        String type = types != null && types.length > 0 && types[0].contains("/") ? types[0] : "*/*";
        // Multiple selection is offered only when the file input allows it.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
        activity.startActivityForResult(intent, REQUEST_CODE_FILE);
        // True tells the WebView that this client opened the chooser and will answer the callback.
        return true;
    }

    /** Gives the chosen Uris (null when cancelled) to the page; false for another request's result. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE || filePathCallback == null) {
            return false;
        }
        List<Uri> uris = resultCode == Activity.RESULT_OK && data != null ? ImagePicker.obtainResult(data) : new ArrayList<Uri>();
        // An empty list is sent as null, which the page sees as a cancelled choice.
        filePathCallback.onReceiveValue(uris.isEmpty() ? null : uris.toArray(new Uri[0]));
        // Cleared, so a repeated result for this code returns false.
        filePathCallback = null;
        return true;
    }
}
