package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The server's answer to a create (ApiController).
 */
public class CreateResponse extends JSONObject {
}
