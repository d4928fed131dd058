package com.example.rczyclientapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.main.AboutActivity;
import com.example.rczyclientapp.main.FeedbackActivity;
import com.example.rczyclientapp.main.SystemSettingViewController;
import com.example.rczyclientapp.model.PayAvaileBean;
import com.example.rczyclientapp.model.PayResultBean;
import com.example.rczyclientapp.web.MyInstalledReceiver;
import com.example.rczyclientapp.web.PrivacyActivity;
import com.example.rczyclientapp.web.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.RequestCodes;

/** The screens the Mine menu opens, the package receiver and the pay beans. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs every main-looper task due within the given time, so delayed posts fire without real
     * waiting. idle(0) runs only what is already due.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void feedbackAsksForTextThenSubmits() {
        // setup() takes the screen through create, start and resume, so its views exist and take
        // clicks.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // An empty field must stop the submit with a toast and leave the screen open.
        feedback.sumit.performClick();
        assertEquals("请留下您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        feedback.ettv.setText("很好用");
        feedback.sumit.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog closes and the screen finishes only after a delay. One second of
        // looper time covers it.
        idle(1000);
        assertFalse(loading.isShowing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void titledPagesLoadAndTheirBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于", about.mTitleBar.titleView.getText().toString());
        about.mTitleBar.leftView.performClick();
        assertTrue(about.isFinishing());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only builds and starts the intent from the host. Robolectric records it rather
        // than creating the screen, so the test builds it from that intent.
        PrivacyActivity.start(host, "用户协议", "file:///android_asset/xieyi.html");
        Intent intent = shadowOf(host).getNextStartedActivity();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("用户协议", privacy.mTitleBar.titleView.getText().toString());
        assertEquals("file:///android_asset/xieyi.html", shadowOf(privacy.webView).getLastLoadedUrl());
        privacy.mTitleBar.leftView.performClick();
        assertTrue(privacy.isFinishing());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView page = policy.webView;
        // The policy page is loaded as inline data with a base URL rather than by address, so its
        // text is checked in the loaded data.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
        // The client callbacks are driven by hand, because Robolectric's WebView loads nothing and
        // fires no page events.
        shadowOf(page).getWebViewClient().onPageStarted(page, "about:blank", null);
        assertTrue(policy.progressDialog.isShowing());
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        // The progress dialog closes after a delay once the page has finished. 500 ms of looper
        // time covers it.
        idle(500);
        assertFalse(policy.progressDialog.isShowing());
    }

    @Test
    public void systemSettingsShowAskAndOpenSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera is granted and location is not, so the two rows start in opposite states.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SystemSettingViewController settings = Robolectric.buildActivity(SystemSettingViewController.class).setup().get();
        assertEquals("已开启", settings.cameraSetTv.getText().toString());
        assertEquals("去设置", settings.locationSetTv.getText().toString());

        settings.findViewById(R.id.rl_one).performClick();
        // Lets anything the click posted run before the last request is read.
        idle(0);
        assertEquals(RequestCodes.LOCATION, shadowOf(settings).getLastRequestedPermission().requestCode);
        // The result is fed in directly, because Robolectric never answers a permission request on
        // its own.
        settings.onRequestPermissionsResult(RequestCodes.LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("已开启", settings.locationSetTv.getText().toString());
        // Once location is granted, the same row opens the app's system settings page instead of
        // asking again.
        settings.findViewById(R.id.rl_one).performClick();
        idle(0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        // A denial that may still be asked again offers no dialog; a permanent one does.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        settings.onRequestPermissionsResult(RequestCodes.STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("去设置", settings.photoSetTv.getText().toString());
        assertNull(settings.dialog);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        settings.onRequestPermissionsResult(RequestCodes.STORAGE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(settings.dialog.isShowing());
        // The positive button both closes the dialog and opens the settings page.
        settings.dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(settings.dialog.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void packageReceiverPromptsUninstallAndBroadcastsRemoval() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array, so the anonymous receiver can count into it.
        final int[] received = new int[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        }, new IntentFilter("up_data_merchantupdata_tixian"));
        MyInstalledReceiver receiver = new MyInstalledReceiver();

        // An added package prompts the uninstall of the app's own package and sends no local
        // broadcast.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, prompt.getAction());
        assertEquals("package:com.a16haomenghuangguan.com", prompt.getDataString());
        assertEquals(0, received[0]);

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED));
        // LocalBroadcastManager delivers through the main looper, so the count rises only after
        // idling.
        idle(0);
        assertEquals(1, received[0]);
    }

    @Test
    public void payBeansShowCardSuffixAndPayName() {
        PayAvaileBean card = new PayAvaileBean();
        card.bankName = "ICBC";
        card.bankCard = "6222001234";
        // Bank name plus the last four digits: "6222001234" gives "ICBC(1234)".
        assertEquals("ICBC(1234)", card.getPayName());
        // A card number shorter than four digits drops the suffix.
        card.bankCard = "123";
        assertEquals("ICBC", card.getPayName());
        // An empty bank name gives null, not an empty string.
        card.bankName = "";
        assertNull(card.getPayName());

        PayResultBean result = new PayResultBean();
        // With no card set, the suffix is null.
        assertNull(result.getCardLastStr());
        result.bankCard = "6222005678";
        assertEquals("(5678)", result.getCardLastStr());
    }
}
