package unnamed;

/**
 * Where the app keeps its data; ConfigurableBackend picks the implementation.
 */
public interface Backend {
}
