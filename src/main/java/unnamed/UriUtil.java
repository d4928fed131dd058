package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.example.rczyclientapp.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtil {

    /** The file of a file Uri; the content of any other Uri is copied into a cache file. */
    public static File uriToFile(Uri uri) throws IOException {
        // A Uri without a scheme is treated as a plain file path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Context context = App.getInstance();
        // Each call makes a new cache copy; nothing here deletes it.
        File file = File.createTempFile("uri_", null, context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks and stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
