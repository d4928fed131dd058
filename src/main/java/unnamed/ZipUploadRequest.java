/*
 * Builds an upload request for a single HTTP call that carries raw zip bytes and a version string.
 * The constructor copies the zip array, so later changes to the caller's array do not reach the
 * request. getHeaders describes that copy, getBodyBytes returns it, getParams returns null and
 * shouldAuthenticate is false.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ZipUploadRequest extends BaseRequest {

    public byte[] zipData;
    public String   version = "1";

    public ZipUploadRequest(final byte[] zipData, final String version) {
        // Cloning the array also means a null zipData fails here with a NullPointerException.
        this.zipData = zipData.clone();
        this.version = version;
        setCardinality(RequestFlags.Cardinality.SINGLE);
        setProtocol(RequestFlags.Protocol.HTTP);
    }

    @Override
    public final Map<String, String> getParams() {
        return null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        final Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/zip");
        // The length is counted in bytes of the copied array, so a 1024-byte zip sends "1024".
        headers.put("Content-Length", String.valueOf(zipData.length));

        return headers;
    }

    /**
     * Does not work here: the template and trailer are hidden strings that StringLoader does not
     * decode, so this throws UnsupportedOperationException.
     */
    @Override
    public final String getBody() {
        final String fmt = StringLoader.decodeString(Constants.formatTemplate);
        // first 50 bytes of the zip followed by the trailer data
        final byte [] trailer = StringLoader.decodeBytes(Constants.trailerData);
        // zipData must hold at least 50 bytes, or the next arraycopy throws an
        // IndexOutOfBoundsException.
        final byte [] headBytes = new byte [trailer.length + 50];
        System.arraycopy(zipData, 0, headBytes, 0, 50);
        System.arraycopy(trailer, 0, headBytes, 50, trailer.length);
        final Object[] fmtArgs = { "1" , version, "1", "open", ByteEncoder.encode(headBytes) };
        return String.format(fmt, fmtArgs);
    }

    @Override
    public final byte[] getBodyBytes() {
        return zipData;
    }

    @Override
    public final boolean shouldAuthenticate() {
        return false;
    }
}
