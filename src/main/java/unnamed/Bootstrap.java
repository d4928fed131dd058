package unnamed;

import com.example.rczyclientapp.App;

/**
 * Call this before anything that reads the App's files or cache.
 */
public class Bootstrap {

    /** Throws IllegalStateException before the App is created: its files and cache need it. */
    public static void ensureInitialized() {
        if (App.getInstance() == null) {
            throw new IllegalStateException("App is not created yet");
        }
    }
}
