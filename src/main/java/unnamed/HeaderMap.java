package unnamed;

import java.util.HashMap;

/**
 * Request headers by name.
 */
public class HeaderMap extends HashMap<String, String> {

    @Override
    public HeaderMap clone() {
        // A shallow copy; adding or removing headers in it leaves the original map unchanged.
        return (HeaderMap) super.clone();
    }
}
