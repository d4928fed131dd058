package unnamed;

import android.app.Activity;

import com.example.rczyclientapp.model.PricityBean;

import java.util.List;

/**
 * Shows the agreement dialog, one at a time: a dialog still open is closed before the next.
 */
public class AgreementDialogManager {

    public static final AgreementDialogManager INSTANCE = new AgreementDialogManager();
    /**
     * The last dialog shown. It is kept after it closes, along with its activity, until the next
     * show replaces it.
     */
    public AgreementDialog dialog;

    public static AgreementDialogManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, List<PricityBean> list, AgreementDialog.OnAgreeListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AgreementDialog(activity, list, listener);
        dialog.show();
    }
}
