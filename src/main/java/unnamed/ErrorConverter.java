package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns an HTTP error into an exception that carries the server's message.
 */
public class ErrorConverter {

    /**
     * An HttpException becomes a CauseRuntimeException with the server's "message" (or "error")
     * from the answer, else the HTTP status, and the HttpException as its cause. Other errors
     * are returned as they are.
     */
    public static Throwable convert(Throwable error) {
        if (!(error instanceof HttpException)) {
            return error;
        }
        // The fallback message is Retrofit's own text, such as "HTTP 404 Not Found".
        String message = error.getMessage();
        try {
            // string() reads the error body once, and it cannot be read again after this.
            ResponseBody body = ((HttpException) error).response().errorBody();
            JSONObject json = body == null ? null : JSON.parseObject(body.string());
            // When both keys are present, "message" wins.
            if (json != null && json.containsKey("message")) {
                message = json.getString("message");
            } else if (json != null && json.containsKey("error")) {
                message = json.getString("error");
            }
        } catch (Exception e) {
            // not a JSON answer: the HTTP status stays the message
        }
        return new CauseRuntimeException(message, error);
    }
}
