package unnamed;

import com.example.rczyclientapp.App;

public class ResourceHelper {

    /** The id of the app's drawable with this name, 0 when there is none. */
    public static int getDrawableRes(String name) {
        App app = App.getInstance();
        // Looked up by name at runtime, unlike the R.drawable constants.
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }
}
