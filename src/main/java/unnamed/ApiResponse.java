package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The server's answer to a save or delete (ApiController).
 */
public class ApiResponse extends JSONObject {
}
