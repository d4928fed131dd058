package unnamed;

import android.os.CountDownTimer;

/**
 * A countdown that reports each tick and its end to a listener, on the thread that started it.
 */
public class CountDownTimerHelper {

    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public final CountDownTimer timer;

    /**
     * Times are in ms: 60000 and 1000 tick about once a second for a minute. listener must not be
     * null.
     */
    public CountDownTimerHelper(long millisInFuture, long countDownInterval, final Listener listener) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        // A cancelled countdown does not call onFinish.
        timer.cancel();
    }
}
