/*
 * Formats a sort-code field as digit pairs joined by dashes. After each change the dashes are
 * removed. The digits are kept if they fit the pattern and are otherwise replaced by the text from
 * before the edit. Dashes are then reinserted after every second digit.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.view.format;

import android.text.Editable;
import android.text.TextUtils;

import java.util.regex.Pattern;

import org.dorvorix.core.utils.text.InputAwareTextWatcher;

public class SortCodeTextWatcher extends InputAwareTextWatcher {
    /**
     * Dashes are stripped before matching, so this accepts any run of zero to six digits; a
     * seventh digit or any other character fails.
     */
    private Pattern amountPattern = Pattern.compile(String.format("(\\d{0,2})?-?(\\d{0,2})?-?(\\d{0,2})?"));
    private String prevValue;
    private static final int DIGITS_BETWEEN_SPACES = 2;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        prevValue = getEditText().getText().toString().replaceAll("-", "");
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newValue;
        if (amountPattern.matcher(s.toString().replaceAll("-", "")).matches()) {
            newValue = s.toString().replaceAll("-", "");
        } else {
            newValue = prevValue;
        }
        if (!TextUtils.isEmpty(newValue)) {
            StringBuilder builder = new StringBuilder(newValue);
            // Each inserted dash shifts the text, hence the step of three: "123456" gets dashes at
            // 2 and 5, becoming "12-34-56", while "12" gets none.
            for (int i = DIGITS_BETWEEN_SPACES; i < builder.length(); i = i + (DIGITS_BETWEEN_SPACES + 1)) {
                builder.insert(i, "-");
            }
            newValue = builder.toString();
        }
        updateText(s, newValue);
    }
}
