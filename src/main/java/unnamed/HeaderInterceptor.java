package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder builder = original.newBuilder();

        builder.header("Accept", "application/json");

        String sessionToken = UserInfoManager.getToken();
        // c-token is added only when UserInfoManager holds a non-empty token. Null and empty are
        // treated the same.
        if (!TextUtils.isEmpty(sessionToken)) {
            builder.header("c-token", sessionToken);
        }

        Request request = builder.build();
        return chain.proceed(request);
    }
}
