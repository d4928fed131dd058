package unnamed;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** ConfigQuery and ConfigurableBackend: the app's configuration. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test(expected = IllegalArgumentException.class)
    public void queryChecksUrl() {
        new ConfigQuery<>("not a url");
    }

    @Test
    public void cloneKeepsPolicyResetsUseCacheAndCopiesHeaders() throws Exception {
        ConfigQuery<ConfigObject> query = new ConfigQuery<>("http://127.0.0.1/config");
        query.cachePolicy = ConfigQuery.CachePolicy.CACHE_ONLY;
        // Every field gets a non-default value, so the clone shows which ones are copied and which
        // reset.
        query.cacheDuration = 60;
        query.useCache = true;
        query.headers.put("a", "1");

        ConfigQuery<?> clone = query.clone();
        assertEquals(ConfigQuery.CachePolicy.CACHE_ONLY, clone.cachePolicy);
        assertEquals(60, clone.cacheDuration);
        // useCache is the one field reset in a clone.
        assertFalse(clone.useCache);
        assertEquals("1", clone.headers.get("a"));
        clone.headers.put("b", "2");
        // The clone's headers are a separate map; adding to it leaves the original alone.
        assertFalse(query.headers.containsKey("b"));
    }

    @Test
    public void fetchLoadsThroughCacheAndConvertsEachResult() throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            byte[] body = "[{\"name\":\"a\"},{\"name\":\"b\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
            // toList gathers every emitted object: one ConfigObject per element of the JSON array.
            List<ConfigObject> list = new ConfigQuery<>(url).fetch("1").toList().blockingGet();
            assertEquals(2, list.size());
            assertEquals("b", list.get(1).getString("name"));
            // Each result keeps the URL it was fetched from.
            assertEquals(url, list.get(0).url);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backendIsChosenOnceFromSettings() {
        // Settings is global; the backend is picked from it the first time getSqlStore runs.
        Settings.getInstance().useSqlBackend = true;
        ServiceHandler.SqlStore store = ConfigurableBackend.getSqlStore();
        assertSame(ConfigurableBackend.getInstance().delegate, store);

        Settings.getInstance().useSqlBackend = false;
        // Changing the setting later keeps the first store, while a new ConfigurableBackend reads
        // the current setting.
        assertSame(store, ConfigurableBackend.getSqlStore());
        assertTrue(new ConfigurableBackend().delegate instanceof LocalBackend);
    }
}
