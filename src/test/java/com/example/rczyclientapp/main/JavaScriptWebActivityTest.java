package com.example.rczyclientapp.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.a16haomenghuangguan.com.R;
import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ResultSuccessEvent;
import unnamed.SignEvent;
import unnamed.WebPageType;
import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Robolectric tests that drive the screen through its JavaScript bridge, its WebView clients and
 * its back handling. EventBus posts are captured in Events.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaScriptWebActivityTest {
    static final String PAGE = "file:///android_asset/xieyi.html";

    /**
     * Collects every SignEvent and ResultSuccessEvent in posting order, so tests can check both
     * the count and the type of each event.
     */
    public static class Events {
        public final List<Object> got = new ArrayList<>();
        @Subscribe public void on(SignEvent e) { got.add(e); }
        @Subscribe public void on(ResultSuccessEvent e) { got.add(e); }
    }

    Events events = new Events();

    /**
     * EventBus.getDefault() is process-wide, so registering per test and unregistering after keeps
     * one test's events out of another's list.
     */
    @Before public void register() { EventBus.getDefault().register(events); }
    @After public void unregister() { EventBus.getDefault().unregister(events); }

    /**
     * Runs everything queued on the main looper, so work posted by a bridge call is done before
     * the next assertion.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** The intent a screen's start(...) sends from a launching screen. */
    static Intent started(java.util.function.Consumer<Activity> start) {
        // start(...) needs an activity to start from. The intent it fires is read back from this
        // launcher, and is null if start(...) launched nothing.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(launcher);
        return shadowOf(launcher).getNextStartedActivity();
    }

    /**
     * Only the URL varies. The request is always a main-frame GET with a gesture and null headers.
     */
    static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * setup() runs create, start and resume, so the WebView and title bar exist when this returns.
     */
    JavaScriptWebActivity open(Intent intent) {
        return Robolectric.buildActivity(JavaScriptWebActivity.class, intent).setup().get();
    }

    JavaScriptWebActivity open() {
        // Builds the intent through the screen's own start(...), so the extras it writes are part
        // of what is tested.
        return open(started(l -> JavaScriptWebActivity.start(l, PAGE, "我的卡")));
    }

    /** What the page does: WVJBInterface.notice(JSON.stringify({handlerName, data})). */
    static void callFromPage(JavaScriptWebActivity a, String data) {
        // This is the object the screen registered under BRIDGE_NAME, the same one page script
        // calls.
        WVJBWebView.BridgeInterface bridge = (WVJBWebView.BridgeInterface) shadowOf(a.webView).getJavascriptInterface(WVJBWebView.BRIDGE_NAME);
        // data is spliced in unquoted, so callers pass a JSON literal. A quoted string makes data
        // a non-object (see pageDataThatIsNotJsonIsIgnored).
        bridge.notice("{\"handlerName\":\"getDataFormVue\",\"data\":" + data + "}");
        idle();
    }

    @Test
    public void pageLoadsWithTitleAndSelectImageShowsCardDialogWhoseRowsStartCameraOrAlbum() {
        JavaScriptWebActivity a = open();
        assertEquals(PAGE, shadowOf(a.webView).getLastLoadedUrl());
        assertEquals("我的卡", a.mTitleBar.titleView.getText().toString());

        callFromPage(a, "{\"type\":\"selectImage\",\"hintData\":{\"name\":\"工商银行\",\"image\":\"icon_web_close\"}}");
        BottomDialogFragment dialog = (BottomDialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertTrue(dialog.getDialog().isShowing());
        View view = dialog.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_ll).getVisibility());
        assertEquals("工商银行", ((TextView) view.findViewById(R.id.card_name)).getText().toString());
        ListView rows = view.findViewById(R.id.list_view);
        assertEquals("拍照", rows.getAdapter().getItem(0));
        // Row 1 starts the album picker. Row 0, the camera, is checked after a second selectImage
        // call.
        rows.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WebPageType.REQUEST_CODE_PICK, album.requestCode);
        assertEquals("image/*", album.intent.getType());

        callFromPage(a, "{\"type\":\"selectImage\",\"hintData\":{\"name\":\"工商银行\",\"image\":\"icon_web_close\"}}");
        // Looked up again by tag so the click goes to the dialog shown by the second call.
        dialog = (BottomDialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        ((ListView) dialog.getView().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WebPageType.REQUEST_CODE_CAMERA, camera.requestCode);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    }

    @Test
    public void pushViewOpensTheNamedScreenAndNavigateBackCloses() {
        JavaScriptWebActivity a = open();
        callFromPage(a, "{\"type\":\"pushView\",\"viewName\":\"AboutActivity\"}");
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // An unknown view name starts nothing and leaves the screen open.
        callFromPage(a, "{\"type\":\"pushView\",\"viewName\":\"NoSuchActivity\"}");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        callFromPage(a, "{\"type\":\"navigateBack\"}");
        assertTrue(a.isFinishing());
    }

    @Test
    public void backAndTitleBackClose() {
        JavaScriptWebActivity a = open();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        JavaScriptWebActivity b = open();
        b.mTitleBar.leftView.performClick();
        assertTrue(b.isFinishing());
        // With sign mode off, neither way of leaving posts an event.
        assertTrue(events.got.isEmpty());
    }

    @Test
    public void backStepsThroughVisitedPagesBeforeClosing() {
        JavaScriptWebActivity a = open();
        // Three entries allow two steps back. The key press and the first onBackPressed each call
        // goBack, and the next onBackPressed finds no history and finishes.
        for (String page : new String[]{PAGE, PAGE + "#2", PAGE + "#3"}) shadowOf(a.webView).pushEntryToHistory(page);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(2, shadowOf(a.webView).getGoBackInvocations());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void signModeStopsBackUrlLinksAndLeavingPostsSignEvent() {
        // isSignKey is added to the intent after start(...) has built it.
        Intent intent = started(l -> JavaScriptWebActivity.start(l, PAGE, "签约")).putExtra(JavaScriptWebActivity.isSignKey, true);
        JavaScriptWebActivity a = open(intent);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // Only links carrying backUrl are intercepted in sign mode. Others load and post nothing.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, request("https://sign.example/face/next?step=2")));
        assertTrue(events.got.isEmpty());
        // Intercepting a backUrl link posts one event. Leaving afterwards posts a SignEvent as the
        // second.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, request("https://sign.example/done?backUrl=app")));
        assertEquals(1, events.got.size());
        a.onBackPressed();
        assertEquals(2, events.got.size());
        assertTrue(events.got.get(1) instanceof SignEvent);
    }

    @Test
    public void withoutSignModeBackUrlLinksLoad() {
        JavaScriptWebActivity a = open();
        assertFalse(shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, request("https://sign.example/done?backUrl=app")));
        assertTrue(events.got.isEmpty());
    }

    /**
     * createIntent() returns null, so the picker intent checked in the tests is built by the
     * screen itself.
     */
    static WebChromeClient.FileChooserParams images(final int mode) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void fileInputOpensPickerAndPageGetsChosenUri() {
        JavaScriptWebActivity a = open();
        // "none" tells a callback that never ran apart from one that ran with null.
        final Object[] got = {"none"};
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        assertTrue(chrome.onShowFileChooser(a.webView, callback, images(WebChromeClient.FileChooserParams.MODE_OPEN)));
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertArrayEquals(new Uri[]{chosen}, (Uri[]) got[0]);
    }

    @Test
    public void cancelledPickerAnswersThePageWithNothing() {
        JavaScriptWebActivity a = open();
        final Object[] got = {"none"};
        shadowOf(a.webView).getWebChromeClient().onShowFileChooser(a.webView, value -> got[0] = value, images(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE));
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // MODE_OPEN_MULTIPLE must turn into EXTRA_ALLOW_MULTIPLE on the picker.
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // Cancelling still answers the page, with null rather than an empty array. WebView expects
        // an answer for every chooser it was told was handled.
        assertNull(got[0]);
    }

    @Test
    public void withoutNetworkThePageIsHiddenWithAToast() {
        JavaScriptWebActivity a = open();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The network check runs when a page starts loading, not when the screen opens.
        shadowOf(a.webView).getWebViewClient().onPageStarted(a.webView, PAGE, null);
        assertEquals(View.GONE, a.webView.getVisibility());
        assertEquals("未联网，请打开网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageDataThatIsNotJsonIsIgnored() {
        JavaScriptWebActivity a = open();
        // A JSON string instead of an object opens nothing, starts nothing and keeps the screen
        // open.
        callFromPage(a, "\"selectImage\"");
        assertNull(a.getSupportFragmentManager().findFragmentByTag("BottomDialog"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
