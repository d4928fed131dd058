package com.example.rczyclientapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.a16haomenghuangguan.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

/**
 * The app's start in Robolectric (README: `mvn -q clean test -Pstart`): launches the launcher
 * screen, goes where the app goes as a new user (agrees to the privacy policy, pages through the
 * guide) and prints each screen it reaches. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. app.base_url is set before the first screen is
        // built, so it is in place for that screen's requests.
        BackendServer server = new BackendServer(0);
        System.setProperty("app.base_url", server.url());
        // As the launcher does: the MAIN/LAUNCHER intent of the manifest.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.a16haomenghuangguan.com", "com.example.rczyclientapp.main.SplashActivity");
        Activity screen = Robolectric.buildActivity(com.example.rczyclientapp.main.SplashActivity.class, launch).setup().get();
        // At most six screens, stopping at MainActivity, so a screen that keeps starting another
        // cannot loop forever.
        for (int step = 0; step < 6 && !(screen instanceof MainActivity); step++) {
            print(screen);
            View agree = screen.findViewById(R.id.agree_tv);
            ViewPager guide = screen.findViewById(R.id.view_pager);
            if (agree != null) {
                System.out.println("-> tap 同意");
                agree.performClick();
            } else if (guide != null) {
                System.out.println("-> page to the last guide page, tap 立即体验");
                // Jumps without animation to index 2, the last guide page, where the start button
                // is.
                guide.setCurrentItem(2, false);
                screen.findViewById(R.id.start_btn).performClick();
            }
            // Three seconds of looper time let the splash delay and any posted navigation run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // A screen that starts nothing ends the walk.
            if (next == null) {
                break;
            }
            // Robolectric does not launch started intents, so the named class is built from the
            // intent here.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        print(screen);
        server.stop();
    }

    public static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    public static void print(View view, String indent) {
        // Hidden views are skipped, together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A selected text view prints in brackets.
            System.out.println(indent + (view.isSelected() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        } else if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            System.out.println(indent + "web page " + ((WebView) view).getUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
