package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.Map;

/**
 * A stored object: its server-side class name and its fields. Saved as JSON that names its Java
 * class ("@type"), so parse(String) gives back an instance of the same class.
 */
public class AVObject {
    public static Logger LOGGER = ClassRegistry.getLogger(AVObject.class);
    /** Accepts the "@type" of this package's classes only. */
    public static final ParserConfig PARSER_CONFIG = new ParserConfig();

    static {
        // fastjson builds an "@type" only when its class name starts with "unnamed."; any other
        // class name makes the parse fail.
        PARSER_CONFIG.addAccept("unnamed.");
    }

    public String className;
    /**
     * put never stores a null value, but putAll copies null values as they are.
     */
    public Map<String, Object> serverData = new HashMap<>();

    public AVObject(String className) {
        this.className = className;
    }

    /** Sets a field; a null value removes it. */
    public void put(String key, Object value) {
        if (value == null) {
            serverData.remove(key);
        } else {
            serverData.put(key, value);
        }
    }

    /** The value of a field, null when it is not set. */
    public Object get(String key) {
        return serverData.get(key);
    }

    /** Copies all entries of the map into the fields. */
    public void putAll(Map<String, Object> data) {
        serverData.putAll(data);
    }

    /** This object as JSON, with its Java class. */
    public String toJSONString() {
        // WriteClassName adds "@type", which parse needs in order to give back a subclass.
        return JSON.toJSONString(this, SerializerFeature.WriteClassName);
    }

    /** Reads back what toJSONString() wrote, as the class it names. */
    public static AVObject parse(String json) {
        return JSON.parseObject(json, AVObject.class, PARSER_CONFIG);
    }
}
