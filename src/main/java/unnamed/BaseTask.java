package unnamed;

/**
 * One change to a field: the operation's name, the field's key and the operand.
 */
public abstract class BaseTask {
    /**
     * The fields are final, so a task never changes after it is built. value may be null.
     */
    public final String op;
    public final String key;
    public final Object value;

    public BaseTask(String op, String key, Object value) {
        this.op = op;
        this.key = key;
        this.value = value;
    }
}
