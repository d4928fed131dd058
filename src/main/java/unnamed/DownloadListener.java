package unnamed;

import android.net.Uri;

import androidx.annotation.MainThread;

/**
 * Download callbacks. Both methods are annotated to run on the main thread.
 */
public interface DownloadListener {
    /**
     * Notification when a download has started.
     *
     * @param url                The full url to the content that should be downloaded
     * @param userAgent          the user agent to be used for the download.
     * @param contentDisposition Content-disposition http header, if present.
     * @param mimeType           The mimetype of the content reported by the server
     * @param contentLength      The file size reported by the server
     */
    @MainThread
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, DownloadRequest request);

    /**
     * Called on failure with the target uri and path. The caller consumes the boolean result.
     */
    @MainThread
    boolean onDownloadError(Throwable error, Uri uri, String path, DownloadRequest request);

}
