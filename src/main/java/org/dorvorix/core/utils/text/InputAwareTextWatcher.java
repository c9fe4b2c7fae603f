package org.dorvorix.core.utils.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A text watcher that knows the field it watches, to read its text and move its caret. The field
 * sets itself when the watcher is added to it. Every callback is empty by default.
 */
public abstract class InputAwareTextWatcher implements TextWatcher {

    private EditText editText;

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Puts newValue in place of the text when they differ. The change calls the watchers again,
     * and that second pass finds nothing to change.
     */
    protected void updateText(Editable s, String newValue) {
        if (!newValue.equals(s.toString())) {
            s.replace(0, s.length(), newValue);
        }
    }
}
