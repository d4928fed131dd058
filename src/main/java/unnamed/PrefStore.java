package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.rczyclientapp.App;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PrefStore {

    public static final String FILE_NAME = "app_prefs";
    public static final PrefStore INSTANCE = new PrefStore();

    public static PrefStore getInstance() {
        return INSTANCE;
    }

    public SharedPreferences prefs() {
        // Looked up on each call; the platform keeps one cached instance per file name.
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A key that was never stored reads as false.
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value can be read at once.
        prefs().edit().putBoolean(key, value).apply();
    }
}
