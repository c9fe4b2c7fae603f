package org.dorvorix.core.utils.text;

import android.text.Editable;

/**
 * Keeps an amount input well formed: digits with at most one decimal point (a comma becomes a
 * point) and at most two digits after it.
 */
public class AmountTextWatcher extends InputAwareTextWatcher {

    private static final int MAX_DECIMALS = 2;

    @Override
    public void afterTextChanged(Editable s) {
        int point = -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ',') {
                s.replace(i, i + 1, ".");
                c = '.';
            }
            if (c == '.' && point < 0) {
                point = i;
            } else if (!Character.isDigit(c) || (point >= 0 && i - point > MAX_DECIMALS)) {
                s.delete(i, i + 1);
                i--;
            }
        }
    }
}
