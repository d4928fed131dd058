package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.RemoteException;

import com.liulishuo.filedownloader.i.IFileDownloadIPCCallback;
import com.liulishuo.filedownloader.i.IFileDownloadIPCService;
import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceStubTest {
    final List<String> calls = new ArrayList<>();
    /**
     * Records each call with its arguments and answers by return type: true, 42, -3, or null for
     * void.
     */
    final DownloadTaskManager manager = (DownloadTaskManager) Proxy.newProxyInstance(DownloadTaskManager.class.getClassLoader(),
            new Class<?>[]{DownloadTaskManager.class}, (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                Class<?> type = method.getReturnType();
                Object[] answers = {true, 42L, (byte) -3};
                return type == boolean.class ? answers[0] : type == long.class ? answers[1] : type == byte.class ? answers[2] : null;
            });
    final FileDownloadService service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).get();
    /**
     * Held weakly; clearing it below stands for the service being gone.
     */
    final WeakReference<FileDownloadService> ref = new WeakReference<>(service);
    final DownloadServiceStub stub = new DownloadServiceStub(ref, manager);

    static class Recorder extends IFileDownloadIPCCallback.Stub {
        final List<MessageSnapshot> got = new ArrayList<>();

        @Override
        public void callback(MessageSnapshot snapshot) throws RemoteException {
            got.add(snapshot);
        }
    }

    @Test
    public void ipcCallsGoToTheTaskManager() throws Exception {
        // For a local binder, asInterface gives back the stub itself, so calls go straight through
        // without parcelling.
        IFileDownloadIPCService ipc = IFileDownloadIPCService.Stub.asInterface(stub.onBind(null));
        ipc.start("http://h/f", "/p", false, 1, 2, 3, true, null, false);
        assertTrue(ipc.checkDownloading("http://h/f", "/p"));
        assertTrue(ipc.pause(5));
        ipc.pauseAllTasks();
        assertTrue(ipc.setMaxNetworkThreadCount(4));
        assertEquals(42L, ipc.getSofar(5));
        assertEquals(42L, ipc.getTotal(5));
        // The byte -3 is widened to int unchanged.
        assertEquals(-3, ipc.getStatus(5));
        assertTrue(ipc.isIdle());
        assertTrue(ipc.clearTaskData(5));
        ipc.clearAllTaskData();
        // Every call reaches the manager once, in order, with its arguments as passed.
        assertEquals(Arrays.asList("start[http://h/f, /p, false, 1, 2, 3, true, null, false]", "checkDownloading[http://h/f, /p]",
                "pause[5]", "pauseAllTasks[]", "setMaxNetworkThreadCount[4]", "getSofar[5]", "getTotal[5]", "getStatus[5]",
                "isIdle[]", "clearTaskData[5]", "clearAllTaskData[]"), calls);
    }

    @Test
    public void snapshotsAreBroadcastToEveryRegisteredCallback() throws Exception {
        Recorder one = new Recorder(), two = new Recorder();
        stub.registerCallback(one);
        stub.registerCallback(two);
        MessageSnapshot snapshot = MessageSnapshotTaker.catchWarn(5, 1, 2, true);
        // The stub receives snapshots from the message flow and passes each one to every
        // registered callback.
        MessageSnapshotFlow.getImpl().inflow(snapshot);
        assertEquals(Arrays.asList(snapshot), one.got);
        assertEquals(Arrays.asList(snapshot), two.got);

        // An unregistered callback gets nothing more: one stays at 1 while two reaches 2.
        stub.unregisterCallback(one);
        MessageSnapshotFlow.getImpl().inflow(snapshot);
        assertEquals(1, one.got.size());
        assertEquals(2, two.got.size());
    }

    @Test
    public void failingCallbackEndsTheBroadcastCleanly() throws Exception {
        stub.registerCallback(new IFileDownloadIPCCallback.Stub() {
            @Override
            public void callback(MessageSnapshot snapshot) throws RemoteException {
                throw new RemoteException("gone");
            }
        });
        MessageSnapshot snapshot = MessageSnapshotTaker.catchWarn(5, 1, 2, true);
        // A callback that throws does not stop the call; the same count comes back on a second
        // broadcast, so the first left nothing half-open.
        assertEquals(1, stub.broadcast(snapshot));
        assertEquals(1, stub.broadcast(snapshot));
    }

    @Test
    public void foregroundCallsReachTheServiceWhileItLives() throws Exception {
        Notification notification = new Notification();
        stub.startForeground(3, notification);
        ShadowService shadow = shadowOf(service);
        assertSame(notification, shadow.getLastForegroundNotification());
        stub.stopForeground(true);
        assertTrue(shadow.isForegroundStopped());

        // With the reference cleared, foreground calls are dropped, so the last id stays 3.
        ref.clear();
        stub.startForeground(4, new Notification());
        assertEquals(3, shadow.getLastForegroundNotificationId());
    }
}
