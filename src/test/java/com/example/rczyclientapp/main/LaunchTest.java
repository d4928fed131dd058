package com.example.rczyclientapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.a16haomenghuangguan.com.R;
import com.amap.api.location.AMapLocationClient;
import com.example.rczyclientapp.MainActivity;
import com.example.rczyclientapp.module.account.PricityAgreeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.PrefStore;
import unnamed.WebPageType;

/** Launch: privacy consent, the guide on a first launch, the main screen after 2 s later on. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The location SDK's privacy flags are static, so each test resets them to start with no
     * consent recorded.
     */
    @Before
    public void resetLocationSdk() {
        AMapLocationClient.privacyAgreed = false;
        AMapLocationClient.privacyShown = false;
    }

    /**
     * Each call consumes one recorded intent. The result is null when no screen was started.
     */
    public static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void newUserAgreesThenSeesGuideThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PricityAgreeActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        // Opening the agreement screen alone tells the location SDK nothing about consent.
        assertFalse(AMapLocationClient.privacyAgreed);

        PricityAgreeActivity agree = Robolectric.buildActivity(PricityAgreeActivity.class).setup().get();
        agree.findViewById(R.id.agree_tv).performClick();
        assertTrue(PrefStore.getInstance().getBoolean(WebPageType.KEY_PRIVACY_AGREED));
        assertEquals(SplashActivity.class.getName(), nextScreen(agree));

        // After consent is stored, a new splash reports privacy as shown and agreed to the SDK. It
        // goes to the guide because the guide has not been shown yet.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AMapLocationClient.privacyShown && AMapLocationClient.privacyAgreed);
        assertEquals(GuidePageActivity.class.getName(), nextScreen(splash));

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        // The start button is tapped on the last of the three pages, index 2.
        guide.viewPager.setCurrentItem(2, false);
        guide.findViewById(R.id.start_btn).performClick();
        assertTrue(PrefStore.getInstance().getBoolean(WebPageType.KEY_GUIDE_SHOWN));
        assertEquals(MainActivity.class.getName(), nextScreen(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void disagreeStoresRefusalAndCloses() {
        // Agreement is set first so the test sees the disagree tap undo both the stored flag and
        // the SDK flag.
        PrefStore.getInstance().putBoolean(WebPageType.KEY_PRIVACY_AGREED, true);
        AMapLocationClient.privacyAgreed = true;
        PricityAgreeActivity agree = Robolectric.buildActivity(PricityAgreeActivity.class).setup().get();
        agree.findViewById(R.id.disagree_tv).performClick();
        assertFalse(PrefStore.getInstance().getBoolean(WebPageType.KEY_PRIVACY_AGREED));
        assertFalse(AMapLocationClient.privacyAgreed);
        assertTrue(agree.isFinishing());
        assertNull(nextScreen(agree));
    }

    @Test
    public void laterLaunchOpensMainAfterTwoSeconds() {
        PrefStore.getInstance().putBoolean(WebPageType.KEY_PRIVACY_AGREED, true);
        PrefStore.getInstance().putBoolean(WebPageType.KEY_GUIDE_SHOWN, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing at 1.9 s and the main screen at 2.1 s, so the delay lies between 1900 and 2100
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }
}
