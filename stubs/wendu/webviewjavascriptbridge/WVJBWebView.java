package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WebViewJavascriptBridge library (not served here): a WebView whose registered
 * handlers the page calls through the JavaScript interface {@link #BRIDGE_NAME}:
 * {@code WVJBInterface.notice(JSON.stringify({handlerName: name, data: data, callbackId: id}))}.
 * A handler answers through its callback, which hands {@code {responseId, responseData}} to the
 * page's {@code WebViewJavascriptBridge._handleMessageFromJava}.
 */
public class WVJBWebView extends WebView {

    public static final String BRIDGE_NAME = "WVJBInterface";
    public final Map<String, WVJBHandler> handlers = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebView(Context context) {
        this(context, null);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
    }

    public <T, R> void registerHandler(String handlerName, WVJBHandler<T, R> handler) {
        handlers.put(handlerName, handler);
    }

    /** Runs the handler the page names, on the main thread. */
    @SuppressWarnings("unchecked")
    public void dispatch(String message) {
        try {
            JSONObject json = new JSONObject(message);
            WVJBHandler<Object, Object> handler = handlers.get(json.optString("handlerName"));
            if (handler == null) {
                Log.w(BRIDGE_NAME, "no handler for " + message);
                return;
            }
            final String callbackId = json.optString("callbackId", null);
            handler.handler(json.opt("data"), new WVJBResponseCallback<Object>() {
                @Override
                public void onResult(Object data) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject().put("responseId", callbackId).put("responseData", data);
                        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + response + ")", null);
                    } catch (JSONException e) {
                        Log.w(BRIDGE_NAME, e);
                    }
                }
            });
        } catch (JSONException e) {
            Log.w(BRIDGE_NAME, "not a bridge message: " + message, e);
        }
    }

    /** The object the page sees as {@code window.WVJBInterface}; called off the main thread. */
    public class BridgeInterface {
        @JavascriptInterface
        public void notice(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(message);
                }
            });
        }
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }
}
