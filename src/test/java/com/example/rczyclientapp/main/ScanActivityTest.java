package com.example.rczyclientapp.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.a16haomenghuangguan.com.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import unnamed.WebPageType;

/**
 * NATIVE graphics make Bitmap pixels and PNG encoding real, so the album tests decode an actual
 * image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    public static ScanActivity open() {
        return Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    /** Writes a PNG of a QR code holding text, or of plain white when text is null. */
    public static Uri image(String text) throws Exception {
        // The QR matrix is encoded at the same 300 x 300 size, so each matrix cell maps to one
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The UTF-8 hint lets non-ASCII text survive the round trip.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        File file = File.createTempFile("code", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Grants the permissions, taps "相册", answers the picker with the image and waits for the screen to end. */
    public static ScanActivity pick(Uri image) throws Exception {
        // Both permissions are needed. albumNeedsCameraAndStorage shows storage alone opens no
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ScanActivity activity = open();
        activity.mTitleBar.rightView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebPageType.REQUEST_CODE_CHOOSE, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The default is true, so an intent lacking the extra fails this check too.
        assertFalse(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        // Decoding does not finish within one looper pass. This polls real time for up to 10 s,
        // draining the main looper every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertFalse(activity.loadingDialog.isShowing());
        // The album path ends with RESULT_CODE_SCAN, while the camera path below ends with
        // RESULT_OK.
        assertEquals(WebPageType.RESULT_CODE_SCAN, shadowOf(activity).getResultCode());
        return activity;
    }

    @Test
    public void cameraResultEndsTheScreen() {
        ScanActivity activity = open();
        assertEquals("扫一扫", activity.mTitleBar.titleView.getText().toString());
        CaptureFragment fragment = (CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        fragment.handleDecode(new Result("https://example.org/q", null, null, BarcodeFormat.QR_CODE), null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // result_type is 1 for a decoded code. It is 2 for a failed decode, which comes with an
        // empty result_string.
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("https://example.org/q", result.getStringExtra("result_string"));

        ScanActivity failed = open();
        ((CaptureFragment) failed.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).handleDecode(null, null);
        assertTrue(failed.isFinishing());
        assertEquals(2, shadowOf(failed).getResultIntent().getIntExtra("result_type", 0));
        assertEquals("", shadowOf(failed).getResultIntent().getStringExtra("result_string"));
    }

    @Test
    public void albumImageCodeIsRead() throws Exception {
        Intent result = shadowOf(pick(image("会员卡 8848"))).getResultIntent();
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("会员卡 8848", result.getStringExtra("result_string"));
    }

    @Test
    public void albumImageWithoutCode() throws Exception {
        Intent result = shadowOf(pick(image(null))).getResultIntent();
        assertEquals(2, result.getIntExtra("result_type", 0));
        assertEquals("", result.getStringExtra("result_string"));
    }

    @Test
    public void albumFileThatIsNoImageEndsLoadingAndStays() throws Exception {
        ScanActivity activity = open();
        // A file that is not an image ends the loading dialog but leaves the screen open.
        activity.decodeImage(AbsTakePhotoActivityTest.notAnImage());
        AbsTakePhotoActivityTest.waitFor(() -> !activity.loadingDialog.isShowing());
        assertFalse(activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void albumNeedsCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanActivity activity = open();
        activity.mTitleBar.rightView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
