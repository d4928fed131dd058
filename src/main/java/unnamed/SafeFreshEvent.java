package unnamed;

/**
 * Posted when a password is set or updated.
 */
public class SafeFreshEvent {
}
