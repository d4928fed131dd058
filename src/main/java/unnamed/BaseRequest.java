package unnamed;

import java.util.Map;

/**
 * A request to the server: its parameters, headers and body, and how it is sent.
 */
public abstract class BaseRequest {
    /**
     * Both stay null until they are set.
     */
    public RequestFlags.Cardinality cardinality;
    public RequestFlags.Protocol protocol;

    public void setCardinality(RequestFlags.Cardinality cardinality) {
        this.cardinality = cardinality;
    }

    public void setProtocol(RequestFlags.Protocol protocol) {
        this.protocol = protocol;
    }

    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getHeaders();

    /**
     * The body as text or as bytes; each implementation supplies both.
     */
    public abstract String getBody();

    public abstract byte[] getBodyBytes();

    public abstract boolean shouldAuthenticate();
}
