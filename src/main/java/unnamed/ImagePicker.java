package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

/** The app's image picker. */
public class ImagePicker {

    /** The Uris chosen in the picker. */
    public static List<Uri> obtainResult(Intent data) {
        return Matisse.a(data);
    }
}
