package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.main.JavaScriptWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dialog is shown as a fragment, so the host must provide getSupportFragmentManager.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSelectDialogTest {
    JavaScriptWebActivity host;
    List<Integer> picked = new ArrayList<>();

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(JavaScriptWebActivity.class).setup().get();
    }

    BottomSelectDialog show(String name, String icon) {
        BottomSelectDialog d = new BottomSelectDialog(host, Arrays.asList("储蓄卡", "信用卡", "添加新卡"), name, icon);
        d.setOnItemClickListener(picked::add);
        d.dialog.show();
        // Runs the pending fragment transaction so the dialog view exists before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /**
     * Idles first so a pending dismiss has gone through; the fragment is looked up by its
     * "BottomDialog" tag.
     */
    boolean shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null;
    }

    @Test
    public void itemsAboveCancelAndTapDismissesThenReportsIndex() {
        BottomSelectDialog d = show("建设银行", "icon_web_close");
        View view = d.dialog.getView();
        ListView list = view.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(2, null, list);
        assertEquals("添加新卡", row.getText().toString());
        TextView cancel = view.findViewById(R.id.cancel_iv);
        assertEquals("取消", cancel.getText().toString());
        android.view.ViewGroup column = (android.view.ViewGroup) list.getParent();
        assertTrue(column.indexOfChild(list) < column.indexOfChild(cancel));
        // Name and icon both given, so the card header shows.
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_ll).getVisibility());
        ImageView icon = view.findViewById(R.id.card_iv);
        // The icon is resolved from its resource name.
        assertEquals(R.drawable.icon_web_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Back press and outside taps don't close it; only cancel or an item does.
        assertFalse(d.dialog.isCancelable());

        // Position 2 is the last row; the dialog is gone and the listener gets 2.
        list.performItemClick(row, 2, 2);
        assertFalse(shown());
        assertEquals(Arrays.asList(2), picked);
    }

    @Test
    public void cardHeaderNeedsNameAndIconAndAnUnknownIconKeepsThePlaceholder() {
        BottomSelectDialog nameOnly = show("建设银行", null);
        // A name without an icon hides the header.
        assertEquals(View.GONE, nameOnly.dialog.getView().findViewById(R.id.card_ll).getVisibility());
        nameOnly.dismiss();
        BottomSelectDialog unknownIcon = show("建设银行", "icon_bank_none");
        View view = unknownIcon.dialog.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.card_ll).getVisibility());
        // An icon name with no matching drawable keeps the placeholder color drawable.
        assertEquals(R.color.web_line_color, shadowOf(((ImageView) view.findViewById(R.id.card_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cancelDismissesAndDismissTwiceIsHarmless() {
        BottomSelectDialog d = show(null, null);
        d.dialog.getView().findViewById(R.id.cancel_iv).performClick();
        assertFalse(shown());
        // Dismissing again and hiding after dismissal must not throw; the dialog field is null
        // afterwards.
        d.dismiss();
        d.dismiss();
        d.hide();
        assertNull(d.dialog);
        assertTrue(picked.isEmpty());
    }
}
