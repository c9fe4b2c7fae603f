/*
 * Accepts any non-empty text of at most 34 characters, with no check on which characters it
 * contains.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator;

import android.text.TextUtils;

import org.dorvorix.core.R;
import org.dorvorix.core.form.validator.IFormValidator;

public class OtherTransferTypeValidator implements IFormValidator<CharSequence> {
    public static final int MAX_LENGTH = 34;

    @Override
    public boolean validate(CharSequence value) {
        // TextUtils.isEmpty is true for null as well as for zero length, so null returns false
        // here instead of throwing.
        return !TextUtils.isEmpty(value) && value.length() <= MAX_LENGTH;
    }

    @Override
    public int getErrorMessage() {
        return R.string.validation_error_other_name_value;
    }
}
