package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/** Lets an edit through only when the text stays an amount: digits, one point, at most two decimals. */
public class AmountInputFilter implements InputFilter {

    /**
     * Empty text, ".", "12." and "007" all pass. A sign is never allowed.
     */
    public static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit. For example, "12.3" plus typed "45" gives
        // "12.345", which is refused.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // A refused edit keeps the text it would have replaced.
        return AMOUNT.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
    }
}
