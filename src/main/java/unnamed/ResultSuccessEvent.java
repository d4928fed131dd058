package unnamed;

/**
 * Posted when a password or payment web flow ends with result code 0000.
 */
public class ResultSuccessEvent {
}
