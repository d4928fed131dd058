package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Tells the user, in a toast, what failed in a server call.
 */
public class ErrorHandler {

    /**
     * Maps a failed call to a short message and shows it as a toast.
     */
    public static void handle(Context context, Throwable t) {
        String message;
        if (t instanceof HttpException) {
            message = "服务器出错(" + ((HttpException) t).code() + ")";
        } else if (t instanceof SocketTimeoutException) {
            message = "连接超时，请稍后重试";
        } else if (t instanceof IOException) {
            // Separates a device that is offline from one that is online but cannot reach the
            // server.
            message = NetworkUtils.isNetworkAvailable(context) ? "无法连接服务器" : "网络不可用，请检查网络";
        } else {
            message = "请求失败: " + t.getMessage();
        }
        ToastUtils.show(message);
    }
}
