package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import rx.Subscription;

public class CompositeSubscriptionTest {

    /**
     * Counts unsubscribe calls, so a child unsubscribed twice would show 2.
     */
    static class Counting implements Subscription {
        int count;

        @Override
        public void unsubscribe() {
            count++;
        }

        @Override
        public boolean isUnsubscribed() {
            return count > 0;
        }
    }

    @Test
    public void unsubscribesEachChildOnceAndLateAddsAtOnce() {
        Counting a = new Counting(), b = new Counting(), done = new Counting(), late = new Counting();
        // Already unsubscribed before joining; its count must stay 1, so finished children are
        // skipped.
        done.unsubscribe();
        CompositeSubscription composite = new CompositeSubscription(a);
        composite.add(b);
        composite.add(done);

        composite.unsubscribe();
        // A second unsubscribe of the composite is a no-op.
        composite.unsubscribe();
        assertEquals(1, a.count);
        assertEquals(1, b.count);
        assertEquals(1, done.count);
        assertTrue(composite.isUnsubscribed());

        // Adding to an unsubscribed composite unsubscribes the new child at once.
        composite.add(late);
        assertEquals(1, late.count);
    }

    @Test
    public void removeUnsubscribesOnlyAHeldChild() {
        Counting held = new Counting(), other = new Counting();
        CompositeSubscription composite = new CompositeSubscription(held);
        // Removing a child the composite does not hold leaves it untouched.
        composite.remove(other);
        assertEquals(0, other.count);

        composite.remove(held);
        assertEquals(1, held.count);
        composite.unsubscribe();
        // A removed child is not unsubscribed again with the composite.
        assertEquals(1, held.count);
    }

    @Test
    public void everyChildIsTriedWhenOneThrows() {
        // Throws on the first child; the exception still reaches the caller only after the next
        // child was unsubscribed.
        Subscription failing = new Counting() {
            @Override
            public void unsubscribe() {
                throw new IllegalStateException("boom");
            }
        };
        Counting after = new Counting();
        CompositeSubscription composite = new CompositeSubscription(failing, after);
        try {
            composite.unsubscribe();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("boom", e.getMessage());
        }
        assertEquals(1, after.count);
    }
}
