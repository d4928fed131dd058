package com.example.rczyclientapp.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * This view formats input as a phone number, as in "138 1234 5678", and caps it at 13 chars.
 */
public class SeparatorPhoneEditView extends AppCompatEditText implements TextWatcher {

    public StringBuilder formattedText = new StringBuilder();
    public int changeLength;

    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    public final void setupView() {
        // The view takes focus as soon as it is constructed.
        requestFocus();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No implementation required
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A positive value means characters were added. Deletes leave the text unformatted, so the
        // user can backspace through spaces.
        changeLength = count - before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This comparison stops the setText below from reformatting again when it triggers this
        // callback.
        if (changeLength > 0 && !TextUtils.equals(s, formattedText.toString())) {
            formattedText.delete(0, formattedText.length());
            final int start = getSelectionStart();
            final int length = s.length();

            for (int i = 0; i < length; i++) {
                final char charAtPos = s.charAt(i);

                if (charAtPos != ' ') {
                    formattedText.append(charAtPos);
                }
                // The check uses the digits-only length so far. A space is added after the 3rd and
                // 7th digit, at builder lengths 3 and 8.
                if (isSeparatorPosition(formattedText.length())) {
                    formattedText.append(' ');
                }
            }

            // A trailing space or pasted overflow is cut back to 13 chars.
            if (formattedText.length() > 13) {
                formattedText.delete(13, formattedText.length());
            }

            // The offset must be computed before setText replaces s.
            final int cursorOffset = getCursorOffset(s, start);
            setText(formattedText.toString());
            // Clamped so a cursor past the trimmed text cannot go out of range.
            setSelection(Math.min(start + cursorOffset, formattedText.length()));
        }
    }

    /**
     * Compares raw and formatted text up to the cursor. A space added before the cursor moves it
     * right by one, and a space removed moves it left by one.
     */
    public final int getCursorOffset(Editable s, int start) {
        final int length = s.length();
        int offset = 0;
        int pos = formattedText.length() > length ? length : formattedText.length();

        for (int i = 0; i < pos && i <= start - 1; i++) {
            final char rawChar = s.charAt(i);
            final char formattedChar = formattedText.charAt(i);

            if (rawChar == ' ' && formattedChar != ' ') {
                offset--;
            } else if (rawChar != ' ' && formattedChar == ' ') {
                offset++;
            }
        }

        return offset;
    }

    /**
     * Checks if a position in the string is a separator position.
     *
     * @param position the position to check {@code formattedText.length()}
     * @return true if separator position, false otherwise
     */
    public final boolean isSeparatorPosition(int position) {
        return position == 3 || position == 8;
    }

    /**
     * Returns null when there is no text. Otherwise it returns the digits without separators.
     */
    public String getPhoneCode() {
        Editable editable = getText();
        if (editable == null) return null;
        return editable.toString().replace(String.valueOf(' '), "");
    }
}
