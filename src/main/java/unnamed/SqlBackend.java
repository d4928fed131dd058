package unnamed;

/**
 * The backend that keeps its data in SQLite.
 */
public class SqlBackend implements Backend, ServiceHandler.SqlStore {
}
