package unnamed;

/**
 * How a request is sent.
 */
public class RequestFlags {

    /** One request, not a batch. */
    public enum Cardinality {
        /**
         * The only cardinality; batches have no value here.
         */
        SINGLE
    }

    public enum Protocol {
        HTTP
    }
}
