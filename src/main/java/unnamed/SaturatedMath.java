/*
 * Long addition that clamps to Long.MAX_VALUE, with an atomic get-and-add built on it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SaturatedMath {

    public static long getAndAddSaturated(AtomicLong data, long increment) {
        long initial;
        long newValue;
        do {
            initial = data.get();
            newValue = addSaturated(initial, increment);
        } while (!data.compareAndSet(initial, newValue));
        return initial;
    }

    public static long addSaturated(long a, long b) {
        long result = a + b;
        // A negative sum returns MAX_VALUE: for example, MAX_VALUE plus 1 wraps to MIN_VALUE,
        // which is clamped.
        if (result < 0) {
            return Long.MAX_VALUE;
        } else {
            return result;
        }
    }
}
