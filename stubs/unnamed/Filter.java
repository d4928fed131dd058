package unnamed;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

/**
 * Stand-in for Matisse's Filter (not served here): {@code filter} tells why an item
 * may not be chosen, or null when it may.
 */
public abstract class Filter {

    /**
     * Matisse's Filter also declares an abstract constraintTypes(), which this stub leaves out.
     */
    public abstract IncapableCause filter(Context context, Item item);
}
