package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The server-side class name of an AVObject subclass; ClassRegistry registers the class under it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClassName {
    /**
     * Kept at runtime because ClassRegistry reads it by reflection.
     */
    String value();
}
