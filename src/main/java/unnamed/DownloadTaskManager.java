package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * Runs the downloads behind DownloadServiceStub, which forwards each IPC call here.
 */
public interface DownloadTaskManager {
    void start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
               int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload,
               FileDownloadHeader header, boolean isWifiRequired);

    boolean checkDownloading(String url, String path);

    /**
     * From here on a download is named by its id. start and checkDownloading take a url and path
     * instead.
     */
    boolean pause(int downloadId);

    void pauseAllTasks();

    boolean setMaxNetworkThreadCount(int count);

    long getSofar(int downloadId);

    long getTotal(int downloadId);

    byte getStatus(int downloadId);

    boolean isIdle();

    boolean clearTaskData(int downloadId);

    void clearAllTaskData();
}
