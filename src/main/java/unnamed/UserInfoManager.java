package unnamed;

import com.example.rczyclientapp.model.LoginData;
import com.google.gson.Gson;

/**
 * Keeps the signed-in user's LoginData in the app's settings; its token is what HeaderInterceptor
 * sends as c-token.
 */
public class UserInfoManager {

    public static final String KEY_LOGIN_DATA = "login_data";

    public static void saveLoginData(LoginData loginData) {
        // Saving null stores the JSON text "null", which reads back as null.
        PrefStore.getInstance().prefs().edit().putString(KEY_LOGIN_DATA, new Gson().toJson(loginData)).apply();
    }

    public static LoginData getLoginData() {
        String json = PrefStore.getInstance().prefs().getString(KEY_LOGIN_DATA, null);
        // Parsed again on every call, so each caller gets its own object.
        return json == null ? null : new Gson().fromJson(json, LoginData.class);
    }

    public static String getToken() {
        LoginData loginData = getLoginData();
        // Null when no one is signed in or when no token was saved.
        return loginData == null ? null : loginData.token;
    }
}
