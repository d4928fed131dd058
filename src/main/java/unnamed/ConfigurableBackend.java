/*
 * Picks the SQL or local Backend once, from Settings at construction, and shares one instance
 * created on the first getInstance call through a holder class.
 */
package unnamed;

public class ConfigurableBackend implements Backend {
  public final Backend delegate;

  public ConfigurableBackend() {
    Settings settings = Settings.getInstance();
    delegate = settings.useSqlBackend ? new SqlBackend() : new LocalBackend();
  }

  public static ServiceHandler.SqlStore getSqlStore() {
    // Returns null whenever the local backend was chosen.
    return getInstance().delegate instanceof SqlBackend ? (ServiceHandler.SqlStore) getInstance().delegate : null;
  }

  public static ConfigurableBackend getInstance() {
    return SingletonHolder.get();
  }

  public static final class SingletonHolder {
    public static final ConfigurableBackend INSTANCE = new ConfigurableBackend();

    public static ConfigurableBackend get() {
      return INSTANCE;
    }
  }
}
