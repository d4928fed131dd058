package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * An object's fields as sent to the server (ApiController).
 */
public class ApiObject extends JSONObject {
}
