/*
 * Groups a digits-only account field as two digits followed by blocks of four, separated by
 * spaces, within the LOCAL_PLN account length. Digits saved before each change let input past the
 * limit be rolled back. The field is rewritten only when the formatted text differs, which stops
 * the repeat call triggered by setText.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.view.format;

import android.text.Editable;

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType;
import org.dorvorix.core.utils.StringUtils;
import org.dorvorix.core.utils.text.InputAwareTextWatcher;

public class NrbFormattingTextWatcher extends InputAwareTextWatcher {

    private String previousValue;
    private int previousCaretPosition;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        // Saved digits from before the edit, restored when the new digits exceed the limit.
        previousValue = StringUtils.removeNonDecimals(getEditText().getText().toString());
    }


    @Override
    public void afterTextChanged(Editable s) {
        String value = StringUtils.removeNonDecimals(s);
        int selectionStart;
        String newValue;
        if (value.length() > getValueLengthLimit()) {
            // The rejected digit moved the caret forward, so the caret goes back one place.
            selectionStart = getEditText().getSelectionStart() - 1;
            newValue = reformat(previousValue);
        } else {
            selectionStart = getEditText().getSelectionStart();
            newValue = reformat(value);
            if (selectionStart > newValue.length() && selectionStart >= 1) {
                selectionStart--;
            } else if (selectionStart < newValue.length()) {
                // The caret steps past a space just inserted before it only when it lies beyond
                // the position set by the last rewrite.
                if (selectionStart >= 1 && newValue.charAt(selectionStart - 1) == getSeparator() && previousCaretPosition < selectionStart) {
                    selectionStart++;
                }
            } else if (selectionStart == newValue.length()) {
                selectionStart = newValue.length();
            }
        }
        if (!newValue.equals(s.toString())) {
            getEditText().setText(newValue);
            previousCaretPosition = selectionStart;
            getEditText().setSelection(selectionStart);
        }
    }

    private String reformat(String value) {
        StringBuilder builder = new StringBuilder(value);
        int offset = 0;
        for (int i = 0; i < builder.length(); i++) {
            offset++;
            // Example: "1234567890" gets a space at index 2, then one before each fifth character
            // of a block, giving "12 3456 7890". "12" stays as it is because the loop never
            // reaches index 2.
            if (offset - 1 == getSeparatedPartsLength() || i == 2) {
                builder.insert(i, getSeparator());
                offset = 0;
            }
        }
        return builder.toString();
    }

    protected int getValueLengthLimit() {
        return PaymentType.Code.LOCAL_PLN.getAccountNumberLength();
    }

    protected int getSeparatedPartsLength() {
        return 4;
    }

    protected char getSeparator() {
        return ' ';
    }
}
