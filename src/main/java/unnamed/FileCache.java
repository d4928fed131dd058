package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Text files, kept in memory once written or read. remove drops the memory copy only.
 */
public class FileCache {
    /**
     * The logger is created before INSTANCE; the instance methods log through it.
     */
    public static final Logger LOGGER = ClassRegistry.getLogger(FileCache.class);
    public static final FileCache INSTANCE = new FileCache();
    /**
     * Keyed by absolute path, so remove must be given the path in that same form to drop an entry.
     */
    public final Map<String, String> texts = new ConcurrentHashMap<>();

    public static FileCache getInstance() {
        return INSTANCE;
    }

    /** Writes the text as UTF-8; false (logged) when the file cannot be written. */
    public boolean saveText(String text, File file) {
        // If this fails, opening the sink throws the IOException that is logged below.
        file.getParentFile().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(text);
        } catch (IOException e) {
            LOGGER.error("failed to write " + file, e);
            return false;
        }
        // Cached only after a complete write; a failed save returns before the memory copy
        // changes.
        texts.put(file.getAbsolutePath(), text);
        return true;
    }

    /** The file's text, null when it does not exist or cannot be read. */
    public String readText(File file) {
        String path = file.getAbsolutePath();
        String text = texts.get(path);
        // A cached text is returned even if the file has since been changed or deleted on disk.
        if (text == null && file.exists()) {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                text = source.readUtf8();
                texts.put(path, text);
            } catch (IOException e) {
                // The text stays null and nothing is cached, so the next call reads the file
                // again.
                LOGGER.error("failed to read " + file, e);
            }
        }
        return text;
    }

    public void remove(String path) {
        texts.remove(path);
    }
}
