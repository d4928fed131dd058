package com.example.rczyclientapp.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import com.a16haomenghuangguan.com.R;
import com.example.rczyclientapp.utils.amountutil.AmountEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AmountInputFilter;

@RunWith(RobolectricTestRunner.class)
public class InputViewsTest {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Types each character at the cursor, as a keyboard does. */
    public static EditText type(EditText view, String keys) {
        for (char key : keys.toCharArray()) {
            view.getText().insert(view.getSelectionStart(), String.valueOf(key));
        }
        return view;
    }

    /**
     * Needs the cursor at least `times` characters in; at position 0 the range would start at -1.
     */
    public static void backspace(EditText view, int times) {
        for (int i = 0; i < times; i++) {
            int at = view.getSelectionStart();
            view.getText().delete(at - 1, at);
        }
    }

    @Test
    public void phoneIsGroupedAndDeletesPassSpaces() {
        SeparatorPhoneEditView phone = new SeparatorPhoneEditView(activity, null);
        type(phone, "1381234");
        // Seven digits fill the first two groups (3 + 4), so the space after the second group is
        // already there before the eighth digit.
        assertEquals("138 1234 ", phone.getText().toString());
        type(phone, "56789");
        assertEquals("138 1234 5678", phone.getText().toString());
        // 11 digits plus 2 spaces puts the cursor at 13, the end of the text.
        assertEquals(13, phone.getSelectionStart());
        assertEquals("13812345678", phone.getPhoneCode());

        // Backspacing runs through the spaces: "8", "7", "6", "5", " ", "4".
        backspace(phone, 6);
        assertEquals("138 123", phone.getText().toString());
        assertEquals("138123", phone.getPhoneCode());
        // A space taken out in the middle: the digits stay, typing regroups them.
        phone.setSelection(4);
        backspace(phone, 1);
        // Removing a space alone does not regroup; the digits run together until the next edit.
        assertEquals("138123", phone.getText().toString());
        type(phone, "0");
        assertEquals("138 0123 ", phone.getText().toString());
        // Cursor sits after "138 0": the new digit plus the space the regrouping put before it.
        assertEquals(5, phone.getSelectionStart());
    }

    @Test
    public void contentTypesCapAndSpace() {
        // Each row is a contentType value and its text when full: 11, 19, 18 and 6 digits.
        String[][] cases = {
                {"digit", "123 4567 8901"},
                {"character", "1234 5678 9012 3456 789"},
                {"id_mix", "123456 7890 1234 5678"},
                {"hide", "123 456"}};
        for (String[] c : cases) {
            ContentWithSpaceEditText view = new ContentWithSpaceEditText(activity,
                    Robolectric.buildAttributeSet().addAttribute(R.attr.contentType, c[0]).build());
            // One digit more than fits is refused.
            type(view, "12345678901234567890123".substring(0, c[1].replace(" ", "").length() + 1));
            // The case name is the assertion message, so a failure shows which content type broke.
            assertEquals(c[0], c[1], view.getText().toString());
            assertEquals(c[1].replace(" ", ""), view.getTextWithoutSpace());
        }
        // Without the attribute, contentType stays 0.
        assertEquals(0, new ContentWithSpaceEditText(activity).contentType);
    }

    @Test
    public void leadingDigitsSelectedAndDeletedOrTypedOver() {
        ContentWithSpaceEditText view = new ContentWithSpaceEditText(activity);
        type(view, "13812345678");
        // Removes "138 1"; the seven digits left regroup as "234 5678 " and the cursor stays at 0.
        view.getText().delete(0, 5);
        assertEquals("234 5678 ", view.getText().toString());
        assertEquals(0, view.getSelectionStart());
        // "234" becomes "9", leaving digits 95678, which regroup as "956 78".
        view.getText().replace(0, 3, "9");
        assertEquals("956 78", view.getText().toString());
        assertEquals(1, view.getSelectionStart());
    }

    @Test
    public void amountOnlyAndCallerFiltersReplaced() {
        // The maxLength of 3 does not cap the text; the assertions below expect 5 and then 7
        // characters.
        AmountEditText amount = new AmountEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLength, "3").build());
        // Letters, a second dot and a third decimal digit are each refused: "1a2.3.45" becomes
        // "12.34".
        type(amount, "1a2.3.45");
        assertEquals("12.34", amount.getText().toString());
        amount.setSelection(0);
        // A dot typed before the existing one is refused.
        type(amount, ".");
        assertEquals("12.34", amount.getText().toString());

        // The caller's filters are replaced by the amount filter alone, so the length limit of 2
        // never applies.
        amount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        assertEquals(1, amount.getFilters().length);
        assertTrue(amount.getFilters()[0] instanceof AmountInputFilter);
        amount.setSelection(2);
        type(amount, "90");
        assertEquals("1290.34", amount.getText().toString());
    }
}
