/*
 * Describes a configuration request for one URL, with its cache settings and headers, and turns it
 * into an Observable of typed config objects. The constructor checks the URL and sets the
 * defaults. fetch asks the shared CacheProvider for that URL and converts each ConfigObject it
 * emits with RequestUtils.convert. clone copies a query so it can be used again.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ConfigQuery<T extends ConfigObject> implements Cloneable {


    static {
        // Runs once when the class is loaded, so the registry knows about the class before any
        // query is built.
        ClassRegistry.register(ConfigQuery.class);
    }

    public String url;

    public CachePolicy cachePolicy;
    public long cacheDuration;
    public HeaderMap headers;
    public Boolean useCache;


    public String getUrl() {
        return url;
    }

    public ConfigQuery(String url) {
        this(url, null);
    }

    public ConfigQuery(String url, Class<T> responseClass) {
        this.cachePolicy = CachePolicy.IGNORE_CACHE;

        // The default duration of -1 pairs with the IGNORE_CACHE policy, and useCache stays null
        // until something sets it.
        this.cacheDuration = -1L;
        RequestUtils.checkUrl(url);
        this.url = url;


        this.headers = new HeaderMap();

    }


    public Observable<T> fetch(String timestamp) {
        return CacheProvider.getInstance().load(this.getUrl(), timestamp, null).map(new Function<ConfigObject, T>() {
            @Override
            public T apply(ConfigObject response) throws Exception {
                return RequestUtils.convert(response, getUrl());
            }
        });
    }

    @Override
    public ConfigQuery clone() throws CloneNotSupportedException {
        ConfigQuery clone = (ConfigQuery) super.clone();

        // Every clone starts with useCache false, whatever the source held, while the cache policy
        // and duration carry over.
        clone.useCache = false;
        clone.cachePolicy = this.cachePolicy;
        clone.cacheDuration = this.cacheDuration;

        // super.clone copies only the headers reference, so it is replaced with the result of
        // HeaderMap.clone, and a null map stays null.
        clone.headers = this.headers != null ? this.headers.clone() : null;

        return clone;
    }


    public enum CachePolicy {
        CACHE_ELSE_NETWORK,
        CACHE_ONLY,
        CACHE_THEN_NETWORK,
        IGNORE_CACHE,
        NETWORK_ELSE_CACHE,
        NETWORK_ONLY;

        CachePolicy() {
        }
    }
}
