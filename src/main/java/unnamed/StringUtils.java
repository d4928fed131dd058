package unnamed;

import android.text.TextUtils;

import com.example.rczyclientapp.App;

public class StringUtils {

    public static String getString(int resId, Object... args) {
        // Fills args into the resource's format string.
        return App.getInstance().getString(resId, args);
    }

    public static boolean isEmpty(CharSequence text) {
        // True for null as well as for "".
        return TextUtils.isEmpty(text);
    }
}
