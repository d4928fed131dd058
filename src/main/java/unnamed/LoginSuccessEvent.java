package unnamed;

/**
 * Posted when a user has just registered and is signed in.
 */
public class LoginSuccessEvent {
}
