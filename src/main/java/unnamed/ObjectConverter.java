package unnamed;

/**
 * Turns a loaded AVObject into the class its caller wants, keeping its fields.
 */
public class ObjectConverter {

    static {
        // Runs on the first use of this class, so AVUser is registered before any lookup here.
        ClassRegistry.register(AVUser.class);
    }

    /** The object itself when it is null or already a clazz, else a new clazz with its fields. */
    public static <T extends AVObject> T toClass(AVObject obj, Class<T> clazz) {
        if (obj == null || clazz.isInstance(obj)) {
            // A null obj casts to null.
            return clazz.cast(obj);
        }
        try {
            // Needs an accessible no-argument constructor; otherwise the reflective failure is
            // rethrown as a CauseRuntimeException.
            T result = clazz.newInstance();
            // Only serverData is copied; every other piece of state comes from the new instance.
            result.putAll(obj.serverData);
            return result;
        } catch (ReflectiveOperationException e) {
            throw new CauseRuntimeException("cannot create " + clazz.getName(), e);
        }
    }

    /**
     * Converts to the AVObject subclass registered under className; without one, to a plain
     * AVObject of that class name.
     */
    public static AVObject toClassName(AVObject obj, String className) {
        Class<?> clazz = ClassRegistry.lookup(className);
        if (clazz != null && AVObject.class.isAssignableFrom(clazz)) {
            return toClass(obj, clazz.asSubclass(AVObject.class));
        }
        if (obj == null || className.equals(obj.className)) {
            return obj;
        }
        AVObject result = new AVObject(className);
        result.putAll(obj.serverData);
        return result;
    }
}
