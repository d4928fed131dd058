package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * One entry of a config list: its fields, and the URL it was loaded from.
 */
public class ConfigObject extends JSONObject {
    /**
     * The constructor does not set it, so it stays null until assigned.
     */
    public String url;

    public ConfigObject(Map<String, Object> fields) {
        super(fields);
    }
}
