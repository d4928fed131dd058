package unnamed;

import android.widget.Toast;

import com.example.rczyclientapp.App;

public class ToastUtils {

    public static void show(String text) {
        // Uses the application context, so it needs no activity.
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
