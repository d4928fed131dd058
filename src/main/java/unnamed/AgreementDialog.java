package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.model.PricityBean;
import com.example.rczyclientapp.web.PrivacyActivity;

import java.util.List;

/**
 * Lists the agreements, each opening its page in PrivacyActivity; agree calls back and closes.
 */
public class AgreementDialog extends Dialog {

    public interface OnAgreeListener {
        void onAgree();
    }

    /**
     * listener must not be null, because agree calls it before the dialog closes. An empty list
     * shows only the agree button.
     */
    public AgreementDialog(final Activity activity, List<PricityBean> list, final OnAgreeListener listener) {
        super(activity);
        setContentView(R.layout.dialog_agreement);
        LinearLayout listView = findViewById(R.id.agreement_list);
        for (final PricityBean bean : list) {
            TextView item = new TextView(activity);
            item.setText("《" + bean.pricityName + "》");
            item.setTextColor(ColorUtils.getColor(R.color.remind3_bg_color));
            // The padding is in pixels, not dp.
            item.setPadding(0, 16, 0, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open here; it closes only on agree or on cancel.
                    PrivacyActivity.start(activity, bean.pricityName, bean.pricityUrl);
                }
            });
            listView.addView(item);
        }
        findViewById(R.id.agreement_agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgree();
                dismiss();
            }
        });
    }
}
