package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The server's answer to a login (ApiController).
 */
public class ApiResult extends JSONObject {
}
