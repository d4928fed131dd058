package com.example.rczyclientapp.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.MainActivity;
import com.example.rczyclientapp.base.BaseCompatActivity;
import com.example.rczyclientapp.model.CodeResp;
import com.example.rczyclientapp.model.LoginData;
import com.example.rczyclientapp.web.PrivacyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import unnamed.AgreementDialog;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.LoginSuccessEvent;
import unnamed.RefreshUserEvent;
import unnamed.Router;
import unnamed.UserInfoManager;
import unnamed.WebPageType;

/** Send code, log in, register and reset the password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Eleven digits, the length the login button requires.
     */
    static final String PHONE = "13812345678";
    BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0);
        System.setProperty("app.base_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs only the tasks due now, so later countdown ticks stay pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user can: only an enabled view. */
    static void click(View view) {
        // performClick fires on disabled views too. This check keeps the tests to what a user can
        // do.
        assertTrue("enabled", view.isEnabled());
        view.performClick();
        idle();
    }

    /** Waits for the screen's request to end (its loading dialog closes). */
    static void awaitRequest(BaseCompatActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // loadingDialog stays null until the first request shows it, so null counts as still
        // waiting. The wait gives up after 5 s.
        while ((activity.loadingDialog == null || activity.loadingDialog.isShowing()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertFalse("request ended", activity.loadingDialog.isShowing());
    }

    static ActivityController<LoginActivity> login(boolean isLogin) {
        Intent intent = new Intent().putExtra(LoginActivity.isLoginKey, isLogin);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    static ForgetPsdActivity forget(String phone, int type) {
        Intent intent = new Intent().putExtra(ForgetPsdActivity.PHONE_EXTRA, phone).putExtra(ForgetPsdActivity.FORGET_TYPE_EXTRA, type);
        return Robolectric.buildActivity(ForgetPsdActivity.class, intent).setup().get();
    }

    static String text(int resId, Object... args) {
        // Formats through the app's resources, so expected texts follow the string files.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(resId, args);
    }

    void sendCode(LoginActivity a, String phone) throws InterruptedException {
        a.phonEt.setText(phone);
        click(a.codeTv);
        awaitRequest(a);
    }

    static Intent nextStarted(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void sendCodeCountsDownThenOffersResend() throws Exception {
        LoginActivity a = login(true).get();
        sendCode(a, PHONE);
        assertEquals(text(R.string.hint_send_code_msg), ShadowToast.getTextOfLatestToast());
        // The second argument is the code type: 1 for login here, 2 for register and 3 from the
        // password screen.
        assertNotNull(server.sentCode(PHONE, 1));
        // Right after a successful send, the countdown shows 60 and the button is disabled.
        assertEquals(text(R.string.code_time_str, 60), a.codeTv.getText().toString());
        assertFalse(a.codeTv.isEnabled());
        // 61 s passes the end of the 60 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(text(R.string.resend_code_str), a.codeTv.getText().toString());
        assertTrue(a.codeTv.isEnabled());
    }

    @Test
    public void sendCodeRefusedShowsServerMessage() throws Exception {
        LoginActivity a = login(true).get();
        // The server refuses a five-digit phone. Its message is shown, no timer is created, and
        // the button stays enabled.
        sendCode(a, "12345");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(a.codeTv.isEnabled());
        assertNull(a.countDownTimer);
    }

    @Test
    public void codeLoginStoresLoginDataAndOpensMain() throws Exception {
        ActivityController<LoginActivity> controller = login(true);
        LoginActivity a = controller.get();
        sendCode(a, PHONE);
        // Uses the code the server recorded as sent.
        a.codeEt.setText(server.sentCode(PHONE, 1));
        a.checkBox.setChecked(true);
        click(a.loginBtn);
        awaitRequest(a);
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(AppConstants.FROM_LOGIN, main.getIntExtra(Router.EXTRA_PAGE, -1));
        assertEquals(PHONE, server.tokens.get(UserInfoManager.getToken()));
        assertTrue(a.isFinishing());
        // The countdown still running must not touch the destroyed screen.
        controller.destroy();
        // Lets any pending ticks run after destroy. The test fails if they throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void loginButtonNeedsElevenDigitsAndTheOtherField() {
        LoginActivity a = login(true).get();
        a.codeEt.setText("123456");
        // Ten digits, one short.
        a.phonEt.setText("1381234567");
        assertFalse(a.loginBtn.isEnabled());
        a.phonEt.setText(PHONE);
        assertTrue(a.loginBtn.isEnabled());
        a.codeEt.setText("");
        assertFalse(a.loginBtn.isEnabled());
        // Switches to password mode, where the password field counts as the other field.
        click(a.loginTypeTv);
        a.psdEt.setText("secret");
        assertTrue(a.loginBtn.isEnabled());
    }

    @Test
    public void loginAsksForAgreementThenForARequestedCode() {
        LoginActivity a = login(true).get();
        a.phonEt.setText(PHONE);
        a.codeEt.setText("123456");
        // The agreement is checked first, then whether a code was requested on this screen. A
        // typed code alone is refused.
        click(a.loginBtn);
        assertEquals(text(R.string.pls_read_pricity_msg), ShadowToast.getTextOfLatestToast());
        a.checkBox.setChecked(true);
        click(a.loginBtn);
        assertEquals(text(R.string.pls_get_code_msg), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
    }

    @Test
    public void wrongCodeOrPasswordShowsServerMessage() throws Exception {
        server.accounts.put(PHONE, "right1");
        LoginActivity a = login(true).get();
        sendCode(a, PHONE);
        // Picks a code that cannot match the one sent.
        a.codeEt.setText("000000".equals(server.sentCode(PHONE, 1)) ? "111111" : "000000");
        a.checkBox.setChecked(true);
        click(a.loginBtn);
        awaitRequest(a);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        click(a.loginTypeTv);
        a.psdEt.setText("wrong1");
        click(a.loginBtn);
        awaitRequest(a);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
        // A failed login stores no token.
        assertNull(UserInfoManager.getToken());
    }

    @Test
    public void serverDownSaysWhatFailed() throws Exception {
        // The server is stopped before any request, so the connection fails.
        server.stop();
        LoginActivity a = login(true).get();
        sendCode(a, PHONE);
        assertEquals("无法连接服务器", ShadowToast.getTextOfLatestToast());
        assertTrue(a.codeTv.isEnabled());
    }

    @Test
    public void passwordModeShowsForgetLinkToForgetScreen() {
        LoginActivity a = login(true).get();
        click(a.loginTypeTv);
        assertEquals(View.VISIBLE, a.psdFl.getVisibility());
        assertEquals(View.GONE, a.codeFl.getVisibility());
        assertEquals("验证码登录", a.loginTypeTv.getText().toString());
        assertEquals("忘记密码？", a.titleBar.rightView.getText().toString());
        click(a.titleBar.rightView);
        Intent intent = nextStarted(a);
        assertEquals(ForgetPsdActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPsdActivity f = Robolectric.buildActivity(ForgetPsdActivity.class, intent).setup().get();
        assertEquals(text(R.string.activity_title_forget), f.titleBar.titleView.getText().toString());
        assertTrue(f.mobileEt.isEnabled());
    }

    public static class Events {
        /**
         * Collects both event types in the order they are posted.
         */
        public List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(RefreshUserEvent e) {
            got.add(e);
        }

        @Subscribe
        public void on(LoginSuccessEvent e) {
            got.add(e);
        }
    }

    @Test
    public void registerMakesAccountPostsEventsAndOpensMain() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        LoginActivity a = login(false).get();
        assertEquals("欢迎注册", a.helloTv.getText().toString());
        assertEquals("下一步", a.loginBtn.getText().toString());
        assertEquals(View.GONE, a.registerRl.getVisibility());
        sendCode(a, PHONE);
        a.codeEt.setText(server.sentCode(PHONE, 2));
        a.checkBox.setChecked(true);
        click(a.loginBtn);
        awaitRequest(a);
        // Unregistered before the asserts, so a failure does not leave the subscriber on the
        // default bus for later tests.
        EventBus.getDefault().unregister(events);
        // Registration posts two events in all.
        assertEquals(2, events.got.size());
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Registration opens page 2 and passes the token with TOKEN_PREFIX in front.
        assertEquals(2, main.getIntExtra(Router.EXTRA_PAGE, -1));
        assertEquals(AppConstants.TOKEN_PREFIX + UserInfoManager.getToken(), main.getStringExtra(Router.EXTRA_DATA));
        assertTrue(server.accounts.containsKey(PHONE));
        // The same phone cannot register twice: the server's message is shown.
        LoginActivity again = login(false).get();
        sendCode(again, PHONE);
        again.codeEt.setText(server.sentCode(PHONE, 2));
        again.checkBox.setChecked(true);
        click(again.loginBtn);
        awaitRequest(again);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void agreementDialogEyeAndRegisterLink() {
        LoginActivity a = login(true).get();
        click(a.pricityTv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        LinearLayout list = dialog.findViewById(R.id.agreement_list);
        // Three agreement rows. The second opens the page at agreementUrls[1].
        assertEquals(3, list.getChildCount());
        click(list.getChildAt(1));
        Intent page = nextStarted(a);
        assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(WebPageType.agreementUrls[1], page.getStringExtra(PrivacyActivity.EXTRA_URL));
        click(dialog.findViewById(R.id.agreement_agree_tv));
        assertTrue(a.checkBox.isChecked());
        assertFalse(dialog.isShowing());
        // The hint text toggles the box, so this click unchecks what agreeing checked.
        click(a.findViewById(R.id.hint_tv));
        assertFalse(a.checkBox.isChecked());

        click(a.loginTypeTv);
        assertTrue(a.psdEt.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a.eyeIv);
        assertTrue(a.psdEt.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // While the password is shown, the icon is eye_hide_icon. While it is hidden, the icon is
        // eye_visible_icon.
        assertEquals(R.mipmap.eye_hide_icon, shadowOf(a.eyeIv.getDrawable()).getCreatedFromResId());
        click(a.eyeIv);
        assertTrue(a.psdEt.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.eye_visible_icon, shadowOf(a.eyeIv.getDrawable()).getCreatedFromResId());

        click(a.findViewById(R.id.register_tv));
        Intent register = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), register.getComponent().getClassName());
        // The register link reopens this screen with isLoginKey false and finishes the current
        // one.
        assertFalse(register.getBooleanExtra(LoginActivity.isLoginKey, true));
        assertTrue(a.isFinishing());
    }

    @Test
    public void updatePasswordClearsLoginCodeThenNewPasswordLogsIn() throws Exception {
        // The account exists with an empty password.
        server.accounts.put(PHONE, "");
        LoginActivity loginScreen = login(true).get();
        // A code typed on an open login screen must be cleared once the password changes.
        loginScreen.codeEt.setText("123456");
        // Type 3 takes the phone from the extra and locks the field.
        ForgetPsdActivity f = forget(PHONE, 3);
        assertEquals(text(R.string.activity_title_update), f.titleBar.titleView.getText().toString());
        assertEquals(PHONE, f.mobileEt.getPhoneCode());
        assertFalse(f.mobileEt.isEnabled());
        click(f.getcodeTv);
        awaitRequest(f);
        assertEquals(text(R.string.hint_send_code_msg), ShadowToast.getTextOfLatestToast());
        f.codeEt.setText(server.sentCode(PHONE, 3));
        f.psdEt.setText("newPass1");
        click(f.nextBtn);
        awaitRequest(f);
        assertTrue(f.isFinishing());
        assertEquals("", loginScreen.codeEt.getText().toString());
        assertFalse(loginScreen.loginBtn.isEnabled());

        LoginActivity a = login(true).get();
        click(a.loginTypeTv);
        a.phonEt.setText(PHONE);
        a.psdEt.setText("newPass1");
        a.checkBox.setChecked(true);
        click(a.loginBtn);
        awaitRequest(a);
        Intent main = nextStarted(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Login clears the back stack. The mask ignores any other flags.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, main.getFlags() & flags);
        assertEquals(PHONE, server.tokens.get(UserInfoManager.getToken()));
    }

    @Test
    public void resetNeedsElevenDigitsARequestedCodeAndTheRightCode() throws Exception {
        server.accounts.put(PHONE, "old1");
        // Type 2 with no phone leaves the field editable.
        ForgetPsdActivity f = forget(null, 2);
        assertEquals(text(R.string.activity_title_set), f.titleBar.titleView.getText().toString());
        f.mobileEt.setText("1381234567");
        // With ten digits no request is made, so no loading dialog is ever created.
        click(f.getcodeTv);
        assertNull(f.loadingDialog);
        f.codeEt.setText("123456");
        f.psdEt.setText("newPass1");
        click(f.nextBtn);
        // Refused because no code was requested.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        f.mobileEt.setText(PHONE);
        click(f.getcodeTv);
        awaitRequest(f);
        f.codeEt.setText("000000".equals(server.sentCode(PHONE, 3)) ? "111111" : "000000");
        click(f.nextBtn);
        awaitRequest(f);
        assertFalse(f.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the stored password unchanged.
        assertEquals("old1", server.accounts.get(PHONE));
    }

    @Test
    public void requestsCarryAcceptAndTheStoredToken() throws Exception {
        CodeResp resp = new CodeResp();
        resp.userPhone = PHONE;
        resp.codeType = 1;
        // Called through the API client with no screen, to read the headers the server received.
        ApiClient.getApiService().sendCode(resp).execute();
        assertEquals("application/json", server.lastHeaders.get("accept"));
        // Before any login data is saved, the token header is absent.
        assertNull(server.lastHeaders.get("c-token"));
        LoginData data = new LoginData();
        data.token = "t0ken";
        // The saved token goes out on the next request.
        UserInfoManager.saveLoginData(data);
        ApiClient.getApiService().sendCode(resp).execute();
        assertEquals("application/json", server.lastHeaders.get("accept"));
        assertEquals("t0ken", server.lastHeaders.get("c-token"));
    }
}
