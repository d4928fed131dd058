package unnamed;

import android.view.View;

/**
 * Stand-in for the title bar library's listener: the three parts of com.hjq.bar.TitleBar report
 * their clicks here. Each method may be left out by a caller.
 */
public interface TitleBarListener {

    default void onLeftClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }
}
