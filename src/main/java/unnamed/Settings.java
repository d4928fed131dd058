package unnamed;

/**
 * App-wide settings, set by the app as it starts.
 */
public class Settings {
    public static final Settings INSTANCE = new Settings();
    /** Keep data in SQLite (SqlBackend) rather than locally (LocalBackend). */
    public boolean useSqlBackend;

    public static Settings getInstance() {
        return INSTANCE;
    }
}
