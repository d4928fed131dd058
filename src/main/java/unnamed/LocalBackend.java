package unnamed;

/**
 * The backend that keeps its data locally, without SQL.
 */
public class LocalBackend implements Backend {
}
