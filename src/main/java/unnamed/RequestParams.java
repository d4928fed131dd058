package unnamed;

import java.util.Map;

public interface RequestParams {

    /**
     * Returns a RequestParams, so calls can be chained.
     */
    RequestParams addParams(Map<String, Object> params);
}
