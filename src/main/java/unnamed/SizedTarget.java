/*
 * Glide target whose size is fixed at construction and handed straight to Glide's callback instead
 * of being measured. Subclasses still supply the resource callbacks.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public abstract class SizedTarget<Z> extends BaseTarget<Z> {

  public final int width;
  public final int height;

  public SizedTarget() {
    // Passes Integer.MIN_VALUE for both dimensions.
    this(Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public SizedTarget(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final void getSize(@NonNull SizeReadyCallback cb) {
    // Throws instead of calling back, so the callback never receives dimensions that fail
    // Util.isValidDimensions.
    if (!Util.isValidDimensions(width, height)) {
      throw new IllegalArgumentException("Width and height must both be > 0"
          + " or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height
          + ", either provide dimensions in the constructor or call override()");
    }

    cb.onSizeReady(width, height);
  }

  @Override
  public void removeCallback(@NonNull SizeReadyCallback cb) {
    // Do nothing.
  }
}
