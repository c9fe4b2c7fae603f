/*
 * After each change, strips every character that is absent from the allowed symbols given at
 * construction; the before and on callbacks do nothing.
 */
package org.dorvorix.core.utils.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Removes from the input every symbol that is not one of the allowed symbols.
 */
public class SymbolFilterTextWatcher implements TextWatcher {

    private final String allowedSymbols;

    public SymbolFilterTextWatcher(String allowedSymbols) {
        this.allowedSymbols = allowedSymbols;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Going backward, a deletion only shifts characters already checked, so the remaining
        // indexes stay right.
        for (int i = s.length() - 1; i >= 0; i--) {
            if (allowedSymbols.indexOf(s.charAt(i)) < 0) {
                s.delete(i, i + 1);
            }
        }
    }
}
