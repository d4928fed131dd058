/*
 * Builds a non-cancelable bottom sheet that lists string choices, with an optional card header and
 * a cancel row, on top of BottomDialogFragment. The constructor stores the texts and card data,
 * then initDialog configures the fragment and registers a bindView callback that fills the
 * inflated layout. A tap on an item dismisses the sheet and reports its position to the
 * OnItemSelectListener; the cancel row only dismisses.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.a16haomenghuangguan.com.R;
import com.pedaily.yc.ycdialoglib.fragment.BottomDialogFragment;

import java.util.List;

public class BottomSelectDialog {

    public AppCompatActivity activity;
    public BottomDialogFragment dialog;
    public OnItemSelectListener itemListener;
    /**
     * String resource shown on the cancel row; the shorter constructor passes R.string.cancel_str.
     */
    public @StringRes
    int cancelTextRes;
    //card info
    public String cardName;
    public String cardIcon;

    public BottomSelectDialog(AppCompatActivity activity, List<String> items, String cardName, String cardIcon) {
        this(activity, items, R.string.cancel_str, cardName, cardIcon);
    }

    public void setOnItemClickListener(OnItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public BottomSelectDialog(AppCompatActivity activity, List<String> items, @StringRes int cancelTextRes, String cardName, String cardIcon) {
        this.activity = activity;
        this.cancelTextRes = cancelTextRes;
        this.cardName = cardName;
        this.cardIcon = cardIcon;
        initDialog(items);
    }

    /**
     * Only configures the fragment; nothing here shows it.
     */
    public final void initDialog(final List<String> items) {
        dialog = new BottomDialogFragment();
        dialog.setFragmentManager(activity.getSupportFragmentManager());
        dialog.setViewListener(new BottomDialogFragment.ViewListener() {
            @Override
            public void bindView(View view) {
                // The card header keeps its layout-default visibility unless both name and icon
                // are non-empty.
                if (!TextUtils.isEmpty(cardName) && !TextUtils.isEmpty(cardIcon)) {
                    LinearLayout cardLl = view.findViewById(R.id.card_ll);
                    cardLl.setVisibility(View.VISIBLE);
                    ImageView cardIv = view.findViewById(R.id.card_iv);
                    TextView nameTv = view.findViewById(R.id.card_name);
                    int iconRes = ResourceHelper.getDrawableRes(cardIcon);
                    // getDrawableRes returning 0 means no drawable matched, so the image view
                    // keeps its layout default.
                    if (iconRes != 0) {
                        cardIv.setImageResource(iconRes);
                    }
                    nameTv.setText(cardName);
                }
                final ListView listView = view.findViewById(R.id.list_view);

                final TextView cancelView = view.findViewById(R.id.cancel_iv);
                cancelView.setText(cancelTextRes);

                listView.setAdapter(new ItemAdapter(activity, items));
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Dismisses before notifying; itemListener is called directly, so
                        // setOnItemClickListener must have been called before any item can be
                        // tapped.
                        dialog.dismiss();
                        itemListener.onItemSelected(position);
                    }
                });
            }
        });
        dialog.setLayoutRes(R.layout.dialog_select_camera_layout);
        dialog.setDimAmount(0.5f);
        dialog.setTag("BottomDialog");
        // With outside taps and the back action both disabled, only the cancel row or an item
        // choice closes the sheet.
        dialog.setCancelOutside(false);
        dialog.setCancelable(false);
    }


    public void hide() {
        if (dialog != null)
            dialog.hide();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the field makes later hide and dismiss calls no-ops.
            dialog = null;
        }
    }

    /**
     * Adapter over the caller's list; each position doubles as its item id.
     */
    public class ItemAdapter extends BaseAdapter {
        public List<String> items;
        public Activity context;

        public ItemAdapter(Activity context, List<String> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = items.get(position);
            // A new row is inflated on every call; convertView is not reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_str_com_item, parent, false);
            TextView conTv = convertView.findViewById(R.id.con_tv);
            // Null or empty entries keep the layout's default text.
            if (!TextUtils.isEmpty(item)) {
                conTv.setText(item);
            }
            return convertView;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }
}
