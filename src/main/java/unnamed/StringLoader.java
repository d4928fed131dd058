package unnamed;

/**
 * Would decode the strings the original code keeps hidden (Constants). They stay hidden: nothing
 * is decoded, so both calls throw UnsupportedOperationException.
 */
public class StringLoader {

    /**
     * Always throws; no caller ever receives text from here.
     */
    public static String decodeString(String data) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    /**
     * Always throws as well.
     */
    public static byte[] decodeBytes(String data) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
