package com.example.rczyclientapp.main;

import static com.example.rczyclientapp.main.JavaScriptWebActivityTest.request;
import static com.example.rczyclientapp.main.JavaScriptWebActivityTest.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebViewClient;
import static android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
import android.widget.TextView;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ResultSuccessEvent;
import unnamed.SafeFreshEvent;
import unnamed.WebPageType;

/**
 * Tests for the payment web screen. They reuse the Events collector and the request helper.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityTest {
    static final String PAY = "https://pay.example/password/set";

    JavaScriptWebActivityTest.Events events = new JavaScriptWebActivityTest.Events();

    @Before public void register() { EventBus.getDefault().register(events); }
    @After public void unregister() { EventBus.getDefault().unregister(events); }

    MyWebViewActivity open(String urlOrHtml, WebPageType.Type type) {
        return Robolectric.buildActivity(MyWebViewActivity.class,
                started(l -> MyWebViewActivity.start(l, urlOrHtml, type))).setup().get();
    }

    @Test
    public void titleComesFromTypeAndUrlsLoadWhileOtherTextLoadsAsHtml() {
        MyWebViewActivity a = open(PAY, WebPageType.Type.SET);
        assertEquals("设置支付密码", a.mTitleBar.titleView.getText().toString());
        assertEquals(PAY, shadowOf(a.webView).getLastLoadedUrl());

        MyWebViewActivity b = open("<form>支付</form>", WebPageType.Type.CANCELMICCPAY);
        assertEquals("关闭免密支付", b.mTitleBar.titleView.getText().toString());
        // Text that is not a URL goes to loadData, so no URL is recorded as loaded.
        assertNull(shadowOf(b.webView).getLastLoadedUrl());
        assertEquals("<form>支付</form>", shadowOf(b.webView).getLastLoadData().data);
    }

    @Test
    public void successfulTransitionShowsDialogWhoseButtonPostsResultSuccessAndCloses() {
        MyWebViewActivity a = open(PAY, WebPageType.Type.UPDATE);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // A transition.html link with result_code 0000 is intercepted. It shows a non-cancelable
        // dialog holding result_msg, and posts nothing until the positive button is tapped.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, request("https://pay.example/transition.html?result_code=0000&result_msg=修改成功")));
        BaseDialog dialog = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("修改成功", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negative).getVisibility());
        assertTrue(events.got.isEmpty());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals(1, events.got.size());
        assertTrue(events.got.get(0) instanceof ResultSuccessEvent);
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherResultCodeShowsItsMessageAndOtherLinksLoad() {
        MyWebViewActivity a = open(PAY, WebPageType.Type.FORGET);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // Any other result_code shows result_msg as a toast with no dialog.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, request("https://pay.example/transition.html?result_code=1001&result_msg=密码格式不对")));
        assertEquals("密码格式不对", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(client.shouldOverrideUrlLoading(a.webView, request("https://pay.example/password/confirm")));
        // Links that are not transition pages, including non-http schemes, are left to load.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, request("tel:10086")));
        assertFalse(a.isFinishing());
        assertTrue(events.got.isEmpty());
    }

    @Test
    public void closeIconAndSafeFreshEventClose() {
        MyWebViewActivity a = open(PAY, WebPageType.Type.MICCPAY);
        a.closeIv.performClick();
        assertTrue(a.isFinishing());
        MyWebViewActivity b = open(PAY, WebPageType.Type.SET);
        // SafeFreshEvent closes an open instance of the screen.
        EventBus.getDefault().post(new SafeFreshEvent());
        assertTrue(b.isFinishing());
    }

    @Test
    public void titleBackAndBackKeyGoBackOnlyWithHistoryAndARepeatedTapIsIgnored() {
        MyWebViewActivity a = open(PAY, WebPageType.Type.SET);
        // With no history, title back neither goes back nor closes.
        a.mTitleBar.leftView.performClick();
        assertFalse(a.isFinishing());
        shadowOf(a.webView).setCanGoBack(true);
        a.mTitleBar.leftView.performClick();
        assertFalse(a.isFinishing());
        // The wait moves past the repeat window. Three of these back actions happen with history,
        // yet goBack runs only twice, so one was dropped as a repeat.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.mTitleBar.leftView.performClick();
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, shadowOf(a.webView).getGoBackInvocations());
        assertFalse(a.isFinishing());
    }

    @Test
    public void mainFrameErrorsReloadTwiceThenHideThePage() {
        MyWebViewActivity a = open(PAY, WebPageType.Type.SET);
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // Three main-frame errors: the first two each reload, and the third hides the WebView.
        for (int i = 0; i < 3; i++) {
            client.onReceivedError(a.webView, request(PAY), new WebResourceError() {
                public int getErrorCode() { return ERROR_HOST_LOOKUP; }
                public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
            });
        }
        assertEquals(2, shadowOf(a.webView).getReloadInvocations());
        assertEquals(View.GONE, a.webView.getVisibility());
    }
}
