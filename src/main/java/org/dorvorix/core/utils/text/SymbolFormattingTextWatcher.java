package org.dorvorix.core.utils.text;

import android.text.Editable;

/**
 * Splits the input into groups of {@link #getSeparatedPartsLength()} symbols with
 * {@link #getSeparator()} between them, and rejects an edit past {@link #getValueLengthLimit()}
 * symbols (separators not counted).
 */
public abstract class SymbolFormattingTextWatcher extends InputAwareTextWatcher {

    private String previousValue = "";
    private boolean isSelfChange;

    /**
     * The input reduced to the symbols that count, without separators.
     */
    protected abstract String formatInputEditable(Editable editable);

    protected abstract char getSeparator();

    protected abstract int getSeparatedPartsLength();

    protected abstract int getValueLengthLimit();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!isSelfChange) {
            previousValue = formatInputEditable(Editable.Factory.getInstance().newEditable(s));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isSelfChange) {
            return;
        }
        String value = formatInputEditable(s);
        if (value.length() > getValueLengthLimit()) {
            value = previousValue;
        }
        String newValue = reformat(value);
        if (!newValue.equals(s.toString())) {
            isSelfChange = true;
            s.replace(0, s.length(), newValue);
            isSelfChange = false;
        }
    }

    private String reformat(String value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            if (i > 0 && i % getSeparatedPartsLength() == 0) {
                builder.append(getSeparator());
            }
            builder.append(value.charAt(i));
        }
        return builder.toString();
    }
}
