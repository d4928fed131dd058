package unnamed;

import android.util.Log;

/**
 * Writes to the Android log under the tag of its class.
 */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public void exception(Throwable error) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
