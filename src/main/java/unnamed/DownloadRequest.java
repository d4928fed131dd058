package unnamed;

/**
 * The download a DownloadListener is told about.
 */
public interface DownloadRequest {
}
