/*
 * Contract for a progress indicator that can be shown, updated, dismissed and reset.
 */
package unnamed;

public interface ProgressDisplay {
    void setProgress(int progress);

    void show();

    void dismiss();

    void reset();
}
