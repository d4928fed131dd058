/*
 * A task that passes the name "Decrement", a key and a value to BaseTask.
 */
package unnamed;

public class DecrementTask extends BaseTask {

    public DecrementTask(String key, Object val) {
        super("Decrement", key, val);
    }
}
