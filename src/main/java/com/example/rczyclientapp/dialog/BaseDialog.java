package com.example.rczyclientapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.a16haomenghuangguan.com.R;

/**
 * A message dialog with a negative and a positive button.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Defaults: the dialog is cancelable, a touch outside cancels it, and both buttons are shown.
     * A button without text is hidden.
     */
    public static class Builder {
        public final Context context;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean singleButton;
        public String message;
        public String negativeText;
        public String positiveText;
        public View.OnClickListener negativeListener;
        public View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Shows the positive button alone. */
        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the current settings, so the builder can be used
         * again.
         */
        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            dialog.setContentView(R.layout.dialog_base);
            dialog.setCancelable(cancelable);
            // setCanceledOnTouchOutside(true) would make a dialog that may not be cancelled cancelable
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside && cancelable);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            // singleButton hides the negative button by giving it no text, whatever
            // setNegativeButton set.
            bindButton(dialog.findViewById(R.id.dialog_negative), singleButton ? null : negativeText, negativeListener);
            bindButton(dialog.findViewById(R.id.dialog_positive), positiveText, positiveListener);
            return dialog;
        }

        /**
         * A null text hides the button, and a null listener leaves it doing nothing. A click never
         * closes the dialog by itself, so the listener has to dismiss it.
         */
        public void bindButton(TextView button, String text, View.OnClickListener listener) {
            button.setText(text);
            button.setOnClickListener(listener);
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }
}
