/*
 * Abstract base pairing a fixed name with an optional Runnable, null until assigned.
 */
package unnamed;

public abstract class NamedTask {

    public final String name;

    public Runnable task = null;

    public NamedTask(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
