package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.App;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService. The server's address is the setting {@code R.string.base_url}; the
 * system property {@code app.base_url} overrides it.
 */
public class ApiClient {

    public static String serviceUrl;
    public static ApiService service;

    /**
     * Synchronized so two threads cannot build two services. It needs the App created, and
     * base_url must end in "/" or Retrofit's baseUrl throws.
     */
    public static synchronized ApiService getApiService() {
        String baseUrl = System.getProperty("app.base_url", App.getInstance().getString(R.string.base_url));
        // Rebuilt whenever the address changes. A service already handed out keeps the old
        // address.
        if (service == null || !baseUrl.equals(serviceUrl)) {
            // Callbacks of enqueued calls run on the main thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = baseUrl;
        }
        return service;
    }
}
