package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AVUserTest {

    public static class VipUser extends AVUser {
    }

    /**
     * AVUser keeps the current user, autoCreate and userClass in static state; this reset also
     * deletes the stored file so tests don't leak into each other.
     */
    @After
    public void reset() {
        AVUser.autoCreate = false;
        AVUser.userClass = null;
        AVUser.setCurrentUser(null, true);
    }

    static String fileText() throws Exception {
        return new String(Files.readAllBytes(AVUser.getCurrentUserFile().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void setCurrentUserDropsPasswordAndKeepsUserInMemoryAndFile() throws Exception {
        AVUser user = new AVUser();
        user.setPassword("secret");
        user.put("sessionToken", "t1");
        AVUser.setCurrentUser(user, true);

        // The password is taken out of the user object itself, not just left out of the file.
        assertNull(user.get("password"));
        assertSame(user, AVUser.getCurrentUser());
        assertTrue(user.hasSessionToken());
        assertTrue(fileText().contains("t1"));
        assertFalse(fileText().contains("secret"));
    }

    @Test
    public void typedFileIsParsedBack() {
        AVUser user = new AVUser();
        user.put("sessionToken", "t2");
        AVUser.setCurrentUser(user, true);
        // Clearing the in-memory copy forces getCurrentUser to read the file.
        CacheProvider.getInstance().setCurrentUser(null);

        AVUser read = AVUser.getCurrentUser();
        assertNotSame(user, read);
        assertEquals("t2", read.getSessionToken());
        assertSame(read, CacheProvider.getInstance().getCurrentUser());
    }

    @Test
    public void untypedFileIsLoadedIntoNewUserAndWrittenBack() throws Exception {
        File file = AVUser.getCurrentUserFile();
        // Plain JSON without type information, and with a password that must not survive loading.
        FileCache.getInstance().saveText("{\"sessionToken\":\"t3\",\"password\":\"p\"}", file);

        AVUser read = AVUser.getCurrentUser();
        assertEquals("t3", read.getSessionToken());
        assertNull(read.get("password"));
        // After loading, the file is rewritten in the typed form.
        assertTrue(fileText().contains("@type"));
    }

    @Test
    public void memoryUserOfAnotherClassIsIgnoredForTheFile() {
        AVUser user = new AVUser();
        user.put("sessionToken", "t4");
        AVUser.setCurrentUser(user, true);
        // Set after storing, so the in-memory plain AVUser no longer matches and the file is read
        // into a VipUser.
        AVUser.userClass = VipUser.class;

        AVUser read = AVUser.getCurrentUser();
        assertTrue(read instanceof VipUser);
        assertEquals("t4", read.getSessionToken());
    }

    @Test
    public void autoCreateMakesAndStoresAUser() {
        // No memory user and no file gives null while autoCreate is off.
        assertNull(AVUser.getCurrentUser());
        AVUser.autoCreate = true;

        AVUser user = AVUser.getCurrentUser();
        assertNotNull(user);
        assertFalse(user.hasSessionToken());
        assertTrue(AVUser.hasCurrentUserFile());
    }

    @Test
    public void nullUserRemovesMemoryAndFileOnlyWhenWritingToFile() {
        AVUser.setCurrentUser(new AVUser(), true);
        // Passing false clears only memory; the file stays.
        AVUser.setCurrentUser(null, false);
        assertTrue(AVUser.hasCurrentUserFile());

        AVUser.setCurrentUser(null, true);
        assertFalse(AVUser.hasCurrentUserFile());
        assertNull(AVUser.getCurrentUser());
    }
}
