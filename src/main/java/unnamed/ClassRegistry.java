package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Classes known by name (their @ClassName, else their simple name), and a logger per class.
 */
public class ClassRegistry {
    public static final Map<String, Class<?>> classes = new ConcurrentHashMap<>();

    public static void register(Class<?> clazz) {
        ClassName name = clazz.getAnnotation(ClassName.class);
        // A second class under the same name replaces the first.
        classes.put(name != null ? name.value() : clazz.getSimpleName(), clazz);
    }

    /** The class registered under the name, or null. */
    public static Class<?> lookup(String name) {
        return classes.get(name);
    }

    public static Logger getLogger(Class<?> clazz) {
        // Returns a new Logger on each call.
        return new Logger(clazz.getSimpleName());
    }
}
