package unnamed;

import android.text.TextUtils;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder builder = original.f();

        builder.a("Accept", "application/json");

        String sessionToken = TokenStore.getToken();
        // c-token is added only when TokenStore holds a non-empty token. Null and empty are
        // treated the same.
        if (!TextUtils.isEmpty(sessionToken)) {
            builder.a("c-token", sessionToken);
        }

        Request request = builder.a();
        return chain.a(request);
    }
}
