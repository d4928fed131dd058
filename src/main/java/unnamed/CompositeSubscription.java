/*
 * Groups rx Subscriptions so they can be released together, and once released it releases anything
 * added afterwards at once. Membership changes take the object's lock, while the volatile flag
 * lets callers skip the lock after shutdown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.exceptions.Exceptions;

public final class CompositeSubscription implements Subscription {
    public volatile boolean unsubscribed;
    /**
     * Created lazily by add; set to null when the group is unsubscribed.
     */
    public LinkedList<Subscription> subscriptions;

    public CompositeSubscription() {
    }

    public CompositeSubscription(Subscription... subscriptions) {
        this.subscriptions = new LinkedList(Arrays.asList(subscriptions));
    }

    public CompositeSubscription(Subscription s1) {
        this.subscriptions = new LinkedList();
        this.subscriptions.add(s1);
    }

    public void add(Subscription s) {
        if (s.isUnsubscribed()) {
            return;
        }

        if (!this.unsubscribed) {
            synchronized (this) {
                // Checked again under the lock because unsubscribe may have run between the first
                // check and acquiring it.
                if (!this.unsubscribed) {
                    LinkedList<Subscription> subs = this.subscriptions;
                    if (subs == null) {
                        subs = new LinkedList();
                        this.subscriptions = subs;
                    }

                    subs.add(s);
                    return;
                }
            }
        }

        // Reached when the group is already unsubscribed, so the late subscription is released
        // immediately.
        s.unsubscribe();
    }

    public void remove(Subscription s) {
        if (this.unsubscribed) {
            return;
        }

        boolean unsubscribe;
        synchronized (this) {
            LinkedList<Subscription> subs = this.subscriptions;
            if (this.unsubscribed || subs == null) {
                return;
            }

            unsubscribe = subs.remove(s);
        }

        // Only a subscription that was actually in the group is unsubscribed, and that happens
        // outside the lock.
        if (unsubscribe) {
            s.unsubscribe();
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return this.unsubscribed;
    }

    @Override
    public void unsubscribe() {
        if (this.unsubscribed) {
            return;
        }

        LinkedList<Subscription> subs;
        synchronized (this) {
            if (this.unsubscribed) {
                return;
            }

            this.unsubscribed = true;
            subs = this.subscriptions;
            // Swaps the list out under the lock so unsubscribeAll runs without holding it.
            this.subscriptions = null;
        }
        unsubscribeAll(subs);
    }

    public static void unsubscribeAll(Collection<Subscription> ss) {
        if (ss == null) {
            return;
        }

        // Every subscription is attempted even if earlier ones throw; the collected errors are
        // rethrown by Exceptions.throwIfAny afterwards.
        List<Throwable> es = null;
        for (Subscription s : ss) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }
}
