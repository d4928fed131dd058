package unnamed;

import okhttp3.HttpUrl;

public class RequestUtils {

    /** Throws IllegalArgumentException unless url is an http or https URL. */
    public static void checkUrl(String url) {
        // HttpUrl.parse returns null both for schemes other than http and https and for malformed
        // URLs.
        if (url == null || HttpUrl.parse(url) == null) {
            throw new IllegalArgumentException("invalid url: " + url);
        }
    }

    /** The loaded object as the query's type, marked with the URL it came from. */
    @SuppressWarnings("unchecked")
    public static <T extends ConfigObject> T convert(ConfigObject response, String url) {
        // Changes and returns the given object itself, not a copy; the cast is unchecked.
        response.url = url;
        return (T) response;
    }
}
