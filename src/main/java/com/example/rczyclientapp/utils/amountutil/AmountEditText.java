package com.example.rczyclientapp.utils.amountutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.AmountInputFilter;

/**
 * AmountInputFilter is applied through the setFilters override below.
 */
@SuppressLint("AppCompatCustomView")
public class AmountEditText extends EditText {

    public AmountEditText(Context context) {
        super(context);
        init(context);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
    }

    /**
     * 重写set方法
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        // Every caller's filters are discarded, including a maxLength from XML, so this filter is
        // the only one ever installed.
        InputFilter[] inputFilterArray = {new AmountInputFilter()};
        super.setFilters(inputFilterArray);
    }
}
