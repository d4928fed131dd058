package unnamed;

/**
 * Posted when the signed-in user changed, so pages showing the user reload it.
 */
public class RefreshUserEvent {
}
