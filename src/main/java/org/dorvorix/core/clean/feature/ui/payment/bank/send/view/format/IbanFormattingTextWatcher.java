/*
 * Regroups an account field into uppercase blocks of four separated by spaces as the user types.
 * Before each change the current text is saved without separators. If an edit pushes the stripped
 * text past the SEPA length, the saved text is restored; otherwise the new text is regrouped and
 * the caret adjusted. Subclasses change block size, limit or separator through the protected
 * hooks.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.view.format;

import android.text.Editable;

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType;
import org.dorvorix.core.utils.StringUtils;
import org.dorvorix.core.utils.text.InputAwareTextWatcher;

public class IbanFormattingTextWatcher extends InputAwareTextWatcher {
    /**
     * Stripped text from before the latest edit, restored when new input exceeds the length limit.
     */
    private String previousValue;
    /**
     * Caret position set by the last rewrite; it decides whether the caret may jump over a
     * separator.
     */
    private int previousCaretPosition;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        previousValue = StringUtils.removeNonAlphanumeric(getEditText().getText().toString());
    }


    @Override
    public void afterTextChanged(Editable s) {
        String value = StringUtils.removeNonAlphanumeric(s);
        int selectionStart;
        String newValue;
        if (value.length() > getValueLengthLimit()) {
            // The rejected character advanced the caret, so the caret is pulled back one place.
            selectionStart = getEditText().getSelectionStart() - 1;
            newValue = reformat(previousValue);
        } else {
            selectionStart = getEditText().getSelectionStart();
            newValue = reformat(value);
            // Removing separators can leave the caret past the end of the regrouped text, so it is
            // stepped back one.
            if (selectionStart > newValue.length() && selectionStart >= 1) {
                selectionStart--;
            } else if (selectionStart < newValue.length()) {
                // Example: with "ABCD" and the caret at 4, typing E gives caret 5 in "ABCD E". The
                // character before it is the new space and the caret is beyond the last rewrite's
                // position, so it moves to 6, after the E.
                if (selectionStart >= 1 && newValue.charAt(selectionStart - 1) == getSeparator() && previousCaretPosition < selectionStart) {
                    selectionStart++;
                }
            } else if (selectionStart == newValue.length()) {
                selectionStart = newValue.length();
            }
        }
        // Writing only when the text differs ends the cycle: setText fires this watcher again, and
        // the second pass yields identical text.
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
            // Example: "ABCDEFGH" reaches offset 5 at index 4, where a space is inserted and the
            // offset resets, giving "ABCD EFGH". No separator follows a final full block.
            if (offset - 1 == getSeparatedPartsLength()) {
                builder.insert(i, getSeparator());
                offset = 0;
            }
        }
        return builder.toString().toUpperCase();
    }

    protected int getValueLengthLimit() {
        return PaymentType.Code.SEPA.getAccountNumberLength();
    }

    protected int getSeparatedPartsLength() {
        return 4;
    }

    protected char getSeparator() {
        return ' ';
    }
}
