package unnamed;

import com.alibaba.fastjson.JSON;
import com.example.rczyclientapp.App;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's cache: the current user in memory, and config lists loaded from a URL.
 */
public class CacheProvider {
    public static final CacheProvider INSTANCE = new CacheProvider();
    public final OkHttpClient client = new OkHttpClient();
    /**
     * volatile so that a user set on one thread is seen on the others.
     */
    public volatile AVUser currentUser;

    public static CacheProvider getInstance() {
        return INSTANCE;
    }

    public AVUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(AVUser user) {
        this.currentUser = user;
    }

    /**
     * Emits each object of the JSON array at url. The answer is kept in FileCache per url and
     * timestamp, so a list already loaded for that timestamp is not fetched again. The headers
     * (may be null) go with the request.
     */
    public Observable<ConfigObject> load(final String url, final String timestamp, final HeaderMap headers) {
        // Nothing runs until subscribed. execute() blocks the subscribing thread, so subscribe off
        // the main thread.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                // There is one file per url and timestamp, so a new timestamp means a new file and
                // a fresh fetch. A hash of -1, for example, gives "config_ffffffff".
                File file = new File(App.getInstance().getCacheDir(), "config_" + Integer.toHexString((url + "@" + timestamp).hashCode()));
                String text = FileCache.getInstance().readText(file);
                if (text == null) {
                    Request.Builder request = new Request.Builder().url(url);
                    if (headers != null) {
                        request.headers(Headers.of(headers));
                    }
                    try (Response response = client.newCall(request.build()).execute()) {
                        // A failed answer becomes onError, and nothing is cached.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        text = response.body().string();
                    }
                    // Saved only after the whole body has been read.
                    FileCache.getInstance().saveText(text, file);
                }
                return text;
            }
        }).flatMapIterable(new Function<String, Iterable<ConfigObject>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Iterable<ConfigObject> apply(String text) {
                List<ConfigObject> list = new ArrayList<>();
                // Every item must be a JSON object, or the cast fails. An empty array completes
                // with no items. url stays unset.
                for (Object item : JSON.parseArray(text)) {
                    list.add(new ConfigObject((Map<String, Object>) item));
                }
                return list;
            }
        });
    }
}
