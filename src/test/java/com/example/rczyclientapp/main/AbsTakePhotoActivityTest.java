package com.example.rczyclientapp.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.WebPageType;

/**
 * NATIVE graphics makes Bitmap compress and decode work on real pixels. The byte sizes and decoded
 * bounds checked below depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AbsTakePhotoActivityTest {

    /** A screen that takes photos: square crops, 200 px targets, uploads of at most 30 KB. */
    public static class PhotoActivity extends AbsTakePhotoActivity {
        /**
         * Static because Robolectric builds the activity and takes no constructor argument. open
         * sets it before each build.
         */
        public static boolean crop;

        @Override
        public PhotoOptions createOptions() {
            PhotoOptions options = new PhotoOptions();
            options.cropEnabled = crop;
            options.targetWidth = 200;
            options.targetHeight = 200;
            // 300 is the size the crop intent carries as its maximum.
            options.maxResultWidth = 300;
            options.maxResultHeight = 300;
            // The upload checks treat this as KB: the stored file must be at most 30 * 1024 bytes.
            options.compressSize = 30;
            return options;
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
        }
    }

    public BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0);
        System.setProperty("app.base_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static PhotoActivity open(boolean crop) {
        PhotoActivity.crop = crop;
        return Robolectric.buildActivity(PhotoActivity.class).setup().get();
    }

    /** An 800 x 400 photo of noise, as the camera stores it turned on its side (EXIF: rotate 90). */
    public static Uri photo() throws Exception {
        // A fixed seed gives the same noise every run. Noise compresses poorly, so the JPEG starts
        // well above 30 KB.
        Random random = new Random(7);
        int[] pixels = new int[800 * 400];
        // The alpha is forced opaque over a random 24-bit colour.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 800, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // With the rotate-90 tag the upright image is 400 wide and 800 tall, so an upright upload
        // is taller than wide.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The upload runs off the main thread, so real time must pass. The loop waits up to 10 s
        // and idles the main looper every 20 ms so callbacks posted back can run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the loading to end and gives the one file the server stored. */
    public File uploaded(PhotoActivity activity) throws InterruptedException {
        // Loading must already be showing when the result returns. This is checked before waiting.
        assertTrue(activity.loadingDialog.isShowing());
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        File[] stored = server.uploadDir.listFiles();
        // Each test starts its own server, so exactly one stored file means exactly one upload.
        assertEquals(1, stored.length);
        return stored[0];
    }

    @Test
    public void pickedPhotoIsTurnedUprightCompressedAndUploaded() throws Exception {
        PhotoActivity activity = open(false);
        Uri photo = photo();
        activity.onActivityResult(WebPageType.REQUEST_CODE_PICK, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, activity.imageUri);
        // With crop off, no screen is started and the upload begins at once.
        assertNull(shadowOf(activity).getNextStartedActivity());
        File stored = uploaded(activity);
        assertTrue(stored.length() <= 30 * 1024);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(java.nio.file.Files.readAllBytes(stored.toPath()), 0, (int) stored.length(), bounds);
        // Height above width shows the rotation was applied. Height of at most 400 shows it was
        // scaled down from 800.
        assertTrue(bounds.outWidth + "x" + bounds.outHeight, bounds.outHeight > bounds.outWidth && bounds.outHeight <= 400);
    }

    @Test
    public void cameraPhotoGoesThroughCropThenUploads() throws Exception {
        PhotoActivity activity = open(true);
        activity.imageUri = photo();
        // A camera result carries no data. The photo is found through imageUri, which is set
        // beforehand.
        activity.onActivityResult(WebPageType.REQUEST_CODE_CAMERA, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(activity.imageUri, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(300, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        // Nothing is uploaded until the crop returns.
        assertFalse(activity.loadingDialog != null && activity.loadingDialog.isShowing());

        // The crop screen writes its square into the output file it was given.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(new int[300 * 300], 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertTrue(uploaded(activity).length() > 0);
    }

    /** A text file named .png, which decodes to no bitmap. */
    public static Uri notAnImage() throws Exception {
        File text = File.createTempFile("note", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        java.nio.file.Files.write(text.toPath(), "not an image".getBytes());
        return Uri.fromFile(text);
    }

    @Test
    public void unreadableImageEndsLoadingWithoutUpload() throws Exception {
        // A file never created and a text file must both end loading without an upload.
        Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg"));
        for (Uri bad : new Uri[] {missing, notAnImage()}) {
            PhotoActivity activity = open(false);
            activity.onActivityResult(WebPageType.REQUEST_CODE_PICK, Activity.RESULT_OK, new Intent().setData(bad));
            assertTrue(activity.loadingDialog.isShowing());
            waitFor(() -> !activity.loadingDialog.isShowing());
            assertFalse(bad.toString(), activity.loadingDialog.isShowing());
        }
        // Checked once, after both attempts.
        assertEquals(0, server.uploadDir.listFiles().length);
    }

    @Test
    public void unreachableServerEndsLoadingAndSaysSo() throws Exception {
        // The server is stopped before the screen opens, so the upload's connection fails.
        server.stop();
        PhotoActivity activity = open(false);
        activity.onActivityResult(WebPageType.REQUEST_CODE_PICK, Activity.RESULT_OK, new Intent().setData(photo()));
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("上传失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
