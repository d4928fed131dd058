package com.example.rczyclientapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.main.AboutActivity;
import com.example.rczyclientapp.main.FeedbackActivity;
import com.example.rczyclientapp.main.SystemSettingViewController;
import com.example.rczyclientapp.module.account.PricityAgreeActivity;
import com.example.rczyclientapp.web.PrivacyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import unnamed.Router;
import unnamed.WebViewHelper;

/** The main screen's tabs, Back, the web tabs' rules and the Mine menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    public ActivityController<MainActivity> controller;

    /**
     * Runs MainActivity through its full lifecycle, starting on the tab given as EXTRA_PAGE; the
     * controller is kept so close can destroy it.
     */
    public MainActivity open(int page) {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(Router.EXTRA_PAGE, page)).setup();
        return controller.get();
    }

    @After
    public void close() {
        // EventBus is global, so each test destroys its activity to unregister the tabs before the
        // next test runs.
        controller.destroy();
    }

    public static WebView webViewOf(MainActivity main, int tab) {
        // Tab fragments are tagged "tab" followed by their index.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView().findViewById(R.id.web_view);
    }

    /**
     * A request for the page itself, the main frame, as a failed page load reports it.
     */
    public static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    public static WebResourceError hostLookupError() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    @Test
    public void tabSwitchMakesShownWebTabCurrentAndBackGoesBackInIt() {
        MainActivity main = open(0);
        for (int tab = 0; tab < 3; tab++) {
            // Each click must make that tab's WebView current and select that tab.
            main.tabs[tab].performClick();
            assertSame(webViewOf(main, tab), WebViewHelper.currentWebView);
            assertTrue(main.tabs[tab].isSelected());
        }
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        // Switching tabs hides the earlier tab's fragment instead of removing it.
        assertTrue(home.isHidden());

        WebView look = webViewOf(main, 2);
        // Back first steps back in the shown WebView; only when it cannot go back does the
        // activity finish.
        shadowOf(look).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(look).getGoBackInvocations());
        shadowOf(look).setCanGoBack(false);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstTabComesFromTheIntentAndDestroyedTabsStopListening() {
        MainActivity main = open(1);
        assertSame(webViewOf(main, 1), WebViewHelper.currentWebView);
        Fragment changguan = main.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(EventBus.getDefault().isRegistered(changguan));
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(changguan));
        // A fresh activity, so the @After destroy has a live one to act on.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void webTabsHideParts_hideWhenOffline_retryTwice_dialPhones() {
        MainActivity main = open(0);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same rules must hold in each of the three web tabs.
        for (int tab = 0; tab < 3; tab++) {
            main.tabs[tab].performClick();
            WebView view = webViewOf(main, tab);
            ShadowWebView shadow = shadowOf(view);
            assertTrue(view.getSettings().getJavaScriptEnabled());
            WebViewClient client = shadow.getWebViewClient();

            client.onLoadResource(view, "https://example.com/a.css");
            // Loading any resource injects a displayNone script into the page.
            assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:displayNone("));

            NetworkInfo online = connectivity.getActiveNetworkInfo();
            // With no active network, a page start hides the WebView and shows a toast; once
            // online again, the view comes back.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            client.onPageStarted(view, "https://example.com/", null);
            assertEquals(View.GONE, view.getVisibility());
            assertEquals("未联网，请打开网络", ShadowToast.getTextOfLatestToast());
            shadowOf(connectivity).setActiveNetworkInfo(online);
            client.onPageStarted(view, "https://example.com/", null);
            assertEquals(View.VISIBLE, view.getVisibility());

            int reloads = shadow.getReloadInvocations();
            for (int i = 0; i < 3; i++) {
                client.onReceivedError(view, mainFrame(), hostLookupError());
            }
            // Three host-lookup errors cause only two reloads; after that the view stays hidden.
            assertEquals(reloads + 2, shadow.getReloadInvocations());
            assertEquals(View.GONE, view.getVisibility());

            // tel: links are taken over and dialled, not loaded.
            assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
            Intent dial = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:10086", dial.getDataString());
            assertFalse(client.shouldOverrideUrlLoading(view, "http://mtrip.ch.com/m/hotel/list"));
            // Drains every started activity, so a dial started by the http link would be caught.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                assertFalse(Intent.ACTION_DIAL.equals(next.getAction()));
            }
        }
    }

    @Test
    public void mineMenuRowsOpenTheirScreens() {
        // Page 4 opens the Mine tab.
        MainActivity main = open(4);
        // Rows, screens and urls pair by index; urls holds the EXTRA_URL each screen must receive,
        // null where there is none.
        int[] rows = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6};
        Class<?>[] screens = {FeedbackActivity.class, AboutActivity.class, PrivacyActivity.class,
                PrivacyActivity.class, PricityAgreeActivity.class, SystemSettingViewController.class};
        String[] urls = {null, null, "file:///android_asset/xieyi.html", "file:///android_asset/zhengce.html", null, null};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // A click may post the start; idling the main looper lets it run.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(urls[i], started.getStringExtra(PrivacyActivity.EXTRA_URL));
        }
        // Consent from 我的 only closes: no second splash and main screen.
        main.findViewById(R.id.ll5).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        PricityAgreeActivity agree = Robolectric.buildActivity(PricityAgreeActivity.class, mine).setup().get();
        agree.findViewById(R.id.agree_tv).performClick();
        assertTrue(agree.isFinishing());
        // Agreeing from here must start no other screen.
        assertNull(shadowOf(agree).getNextStartedActivity());
    }
}
