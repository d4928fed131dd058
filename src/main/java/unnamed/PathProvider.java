package unnamed;

import com.example.rczyclientapp.App;

import io.reactivex.Scheduler;

/**
 * Where the app keeps its files, and which thread results are delivered on.
 */
public class PathProvider {

    /** The app's private files directory. */
    public static String getFilesPath() {
        // Looked up through the application on every call; the path is never cached.
        return App.getInstance().getFilesDir().getPath();
    }

    /** Gives the scheduler that results are observed on (the main thread's, in the app). */
    public interface ThreadConfig {
        Scheduler getScheduler();
    }
}
