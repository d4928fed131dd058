package unnamed;

/**
 * Posted by the signing page (JavaScriptWebActivity in sign mode) when the signing is left or its
 * page asks to go back.
 */
public class SignEvent {
}
