package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicLong;

/** SaturatedMath, SizedTarget, ZipUploadRequest and ActivityPermissionRequester. */
@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    static SizedTarget<Drawable> target(int width, int height) {
        // onResourceReady is abstract, so each target needs a subclass; the body does nothing
        // here.
        return new SizedTarget<Drawable>(width, height) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            }
        };
    }

    @Test
    public void getAndAddSaturatedReturnsOldValueAndCapsAtMax() {
        AtomicLong value = new AtomicLong(Long.MAX_VALUE - 1);
        // MAX-1 + 5 would overflow; the old value comes back and the stored value stops at
        // Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE - 1, SaturatedMath.getAndAddSaturated(value, 5));
        assertEquals(Long.MAX_VALUE, value.get());
    }

    @Test
    public void sizedTargetReportsItsSizeAtOnce() {
        int[] size = new int[2];
        // The callback runs inside getSize, so the array is filled when it returns.
        target(10, 20).getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertArrayEquals(new int[]{10, 20}, size);
        // Without a size, the target asks for the original size.
        new SizedTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            }
        }.getSize((w, h) -> size[0] = w);
        assertEquals(Target.SIZE_ORIGINAL, size[0]);
    }

    @Test(expected = IllegalArgumentException.class)
    public void sizedTargetRejectsInvalidSize() {
        // A zero width is refused, and the callback never runs.
        target(0, 20).getSize((w, h) -> fail());
    }

    @Test
    public void zipUploadRequestSendsACopyOfTheZip() {
        byte[] zip = {1, 2, 3};
        ZipUploadRequest request = new ZipUploadRequest(zip, "2");
        // Changed after construction; the request must still send 1, 2, 3.
        zip[0] = 9;

        assertArrayEquals(new byte[]{1, 2, 3}, request.getBodyBytes());
        assertEquals("application/zip", request.getHeaders().get("Content-Type"));
        // Content-Length is the byte count of the zip, 3 here.
        assertEquals("3", request.getHeaders().get("Content-Length"));
        assertEquals(RequestFlags.Cardinality.SINGLE, request.cardinality);
        assertEquals(RequestFlags.Protocol.HTTP, request.protocol);
        assertNull(request.getParams());
        assertFalse(request.shouldAuthenticate());
        try {
            request.getBody();
            fail();
        } catch (UnsupportedOperationException expected) {
            // the body template is a hidden string that is not decoded
        }
    }

    @Test
    public void activityPermissionRequesterAsksThroughTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The request goes through the activity, so Robolectric records it on the activity's
        // shadow.
        PermissionHelper.with(activity).requestCode(7).permissions(new String[]{Manifest.permission.CAMERA}).request();

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
    }
}
