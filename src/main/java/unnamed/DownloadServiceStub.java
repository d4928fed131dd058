/*
 * Serves the file download service over Binder, and onBind hands this object to clients. The task
 * methods (start, pause, status, progress, clearing and thread count) delegate straight to a
 * DownloadTaskManager. The foreground calls go to the owning FileDownloadService through a weak
 * reference. Because the constructor sets this object as the MessageSnapshotFlow receiver, each
 * snapshot reaching receive is broadcast to the clients that called registerCallback and have not
 * yet called unregisterCallback.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.liulishuo.filedownloader.i.IFileDownloadIPCCallback;
import com.liulishuo.filedownloader.i.IFileDownloadIPCService;
import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.lang.ref.WeakReference;

/**
 * Binder stub of the download service. It forwards each call to taskManager and passes every
 * snapshot from MessageSnapshotFlow on to all registered remote callbacks.
 */
public class DownloadServiceStub extends IFileDownloadIPCService.Stub implements MessageSnapshotFlow.MessageReceiver, DownloadServiceApi {

    /**
     * Weak, so this stub does not keep the service alive; once the service is collected, the
     * foreground calls do nothing.
     */
    public final WeakReference<FileDownloadService> serviceRef;
    public final DownloadTaskManager taskManager;
    /**
     * RemoteCallbackList tracks the client callbacks across processes and drops the entry for any
     * client whose process dies.
     */
    public final RemoteCallbackList<IFileDownloadIPCCallback> callbacks;

    public DownloadServiceStub(WeakReference<FileDownloadService> service, DownloadTaskManager taskManager) {
        this.callbacks = new RemoteCallbackList<>();
        this.serviceRef = service;
        this.taskManager = taskManager;
        // From here on, snapshots posted to MessageSnapshotFlow arrive in receive and then go to
        // broadcast.
        MessageSnapshotFlow.getImpl().setReceiver(this);
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return this;
    }

    @Override
    public void registerCallback(IFileDownloadIPCCallback callback) throws RemoteException {
        this.callbacks.register(callback);
    }

    // thread safe; stops at the first callback that fails
    public final synchronized int broadcast(final MessageSnapshot snapshot) {
        // RemoteCallbackList allows only one broadcast at a time, which synchronized ensures, and
        // the finally block pairs each beginBroadcast with finishBroadcast even after a failure.
        // The returned count is the number of registered callbacks, not the number reached: with 3
        // callbacks and the second throwing, it returns 3 although only the first got the
        // snapshot.
        final int count = callbacks.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                callbacks.getBroadcastItem(i).callback(snapshot);
            }
        } catch (final RemoteException e) {
            FileDownloadLog.e(this, e, "callback error");
        } finally {
            callbacks.finishBroadcast();
        }
        return count;
    }

    @Override
    public boolean pause(final int downloadId) throws RemoteException {
        return taskManager.pause(downloadId);
    }

    @Override
    public byte getStatus(final int downloadId) throws RemoteException {
        return taskManager.getStatus(downloadId);
    }

    @Override
    public void receive(MessageSnapshot snapshot) {
        // give out snapshot to all process's callback in a broadcast way.
        broadcast(snapshot);
    }

    @Override
    public void pauseAllTasks() throws RemoteException {
        taskManager.pauseAllTasks();
    }

    @Override
    public void clearAllTaskData() throws RemoteException {
        taskManager.clearAllTaskData();
    }

    @Override
    public boolean setMaxNetworkThreadCount(int count) throws RemoteException {
        return taskManager.setMaxNetworkThreadCount(count);
    }

    @Override
    public long getSofar(int downloadId) throws RemoteException {
        return taskManager.getSofar(downloadId);
    }

    @Override
    public boolean clearTaskData(final int downloadId) throws RemoteException {
        return taskManager.clearTaskData(downloadId);
    }

    @Override
    public boolean checkDownloading(final String url, final String path) throws RemoteException {
        return this.taskManager.checkDownloading(url, path);
    }

    @Override
    public long getTotal(final int id) throws RemoteException {
        return this.taskManager.getTotal(id);
    }

    @Override
    public void start(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                  int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload,
                  FileDownloadHeader header, boolean isWifiRequired) throws RemoteException {
        // All nine arguments pass unchanged to the task manager, which decides how the download
        // runs.
        this.taskManager.start(url, path, pathAsDirectory, callbackProgressTimes,
                callbackProgressMinInterval, autoRetryTimes, forceReDownload, header,
                isWifiRequired);
    }

    @Override
    public boolean isIdle() throws RemoteException {
        return taskManager.isIdle();
    }

    @Override
    public void startForeground(int id, Notification notification) throws RemoteException {
        // If the reference is absent or already cleared, the request is dropped without an error.
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().startForeground(id, notification);
        }
    }

    @Override
    public void stopForeground(boolean removeNotification) throws RemoteException {
        if (serviceRef != null && serviceRef.get() != null) {
            serviceRef.get().stopForeground(removeNotification);
        }
    }

    @Override
    public void unregisterCallback(IFileDownloadIPCCallback callback) throws RemoteException {
        this.callbacks.unregister(callback);
    }
}
