/*
 * Keeps the signed-in user in two places, an in-memory slot in CacheProvider and a JSON file under
 * PathProvider's files path, and rebuilds it on demand. setCurrentUser writes both.
 * getCurrentUserOfClass reads memory first, then the file, then optionally creates an empty user.
 * Both hold the AVUser class monitor while touching the file, so a cache-file write and read do
 * not interleave.
 */
package unnamed;

import java.io.File;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

@ClassName("_User")
public class AVUser extends AVObject {
    /**
     * Subclass returned by getCurrentUser; when null, getUserClass falls back to AVUser itself.
     */
    public static Class<? extends AVUser> userClass;
    
    /**
     * When true, getCurrentUserOfClass creates, caches and persists an empty user instead of
     * returning null.
     */
    public static transient boolean autoCreate = false;
    
    public synchronized static void setCurrentUser(AVUser newUser, boolean writeToFile) {
        if (null != newUser) {
            // Clears the password on the caller's own object, so it reaches neither the cache file
            // nor the memory slot.
            newUser.setPassword(null);
        }
        File currentUserFile = getCurrentUserFile();
        if (null != newUser && writeToFile) {
            String json = newUser.toJSONString();
            LOGGER.debug("saving currentUser to cache file.");
            FileCache.getInstance().saveText(json, currentUserFile);
        } else if (writeToFile) {
            FileCache.getInstance().remove(currentUserFile.getAbsolutePath());
            // cleanup
            if (!currentUserFile.delete()) {
                LOGGER.warn("failed to delete currentUser cache file.");
            }
        }
        CacheProvider.getInstance().setCurrentUser(newUser);
    }
    
    @SuppressWarnings("unchecked")
    public static <T extends AVUser> T getCurrentUserOfClass(Class<T> subclass) {
        AVUser user = CacheProvider.getInstance().getCurrentUser();
        // The memory copy wins only if it is an instance of the requested class; otherwise the
        // file is consulted, and if that yields nothing the mismatched memory copy still goes on
        // to ObjectConverter.
        if (null != user && subclass.isAssignableFrom(user.getClass())) {
            return (T) user;
        }
        if (hasCurrentUserFile()) {
            File currentUserFile = getCurrentUserFile();
            synchronized (AVUser.class) {
                String str = FileCache.getInstance().readText(currentUserFile);
                if (!StringUtils.isEmpty(str)) {
                    // cached content without type information
                    if (str.indexOf("@type") < 0 && str.indexOf("_version") < 0) {
                        try {
                            AVUser newUser = subclass.newInstance();
                            newUser.putAll(JSON.parseObject(str, Map.class));
                            setCurrentUser(newUser, true);
                            user = newUser;
                        } catch (Exception e) {
                            LOGGER.exception(e);
                        }
                    } else {
                        try {
                            // Typed content is parsed by AVObject.parse and placed only in the
                            // memory slot; the file is not rewritten.
                            user = (AVUser) AVObject.parse(str);
                            CacheProvider.getInstance().setCurrentUser(user);
                        } catch (Exception e) {
                            LOGGER.error("failed to deserialize AVUser instance.", e);
                        }
                    }
                }
            }
        }
        if (autoCreate && null == user) {
            try {
                user = subclass.newInstance();
                setCurrentUser(user, true);
            } catch (Exception e) {
                LOGGER.exception(e);
            }
        }
        return ObjectConverter.toClass(user, subclass);
    }
    
    /**
     * get the file that is used when caching AVUser instance
     * 
     * @return cache file instance.
     */
    public static File getCurrentUserFile() {
        return new File(PathProvider.getFilesPath() + "/currentUser");
    }

    public AVUser() {
        super("_User");
    }

    /**
     * getCurrentUser
     * 
     * @return A locally stored AVUser.
     */
    public static AVUser getCurrentUser() {
        return getCurrentUserOfClass(getUserClass());
    }

    public static Class getUserClass() {
        return null == AVUser.userClass ? AVUser.class : AVUser.userClass;
    }

    public static boolean hasCurrentUserFile() {
        File currentUserFile = getCurrentUserFile();
        return currentUserFile.exists();
    }

    /**
     * Sets the password.
     * 
     * @param password
     *            The new password.
     */
    public void setPassword(String password) {
        this.put("password", password);
    }

    /**
     * get session token
     * 
     * @return session token
     */
    @JSONField(serialize = false)
    public String getSessionToken() {
        return (String) this.get("sessionToken");
    }

    @JSONField(serialize = false)
    public boolean hasSessionToken() {
        return !StringUtils.isEmpty(getSessionToken());

    }
}
