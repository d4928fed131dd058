package unnamed;

public interface ServiceHandler {

    /** A backend that keeps its data in SQLite. */
    interface SqlStore {
    }
}
