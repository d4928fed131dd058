package unnamed;

import androidx.core.content.ContextCompat;

import com.example.rczyclientapp.App;

public class ColorUtils {

    public static int getColor(int resId) {
        // Needs the App created; the color is resolved with the application context.
        return ContextCompat.getColor(App.getInstance(), resId);
    }
}
