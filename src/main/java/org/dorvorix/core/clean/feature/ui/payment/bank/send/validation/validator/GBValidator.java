/*
 * Accepts input only when it is exactly eight characters long and every character is an ASCII
 * digit. It reports the same error message id as OtherTransferTypeValidator.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator;

import org.dorvorix.core.R;
import org.dorvorix.core.form.validator.IFormValidator;

public class GBValidator implements IFormValidator<CharSequence> {
    @Override
    public boolean validate(CharSequence span) {
        // matches() must cover the whole string, so "1234567a" fails; a null span throws on
        // length().
        if (span.length() == 8 && span.toString().matches("[0-9]+")) {
            return true;
        }
        return false;
    }

    @Override
    public int getErrorMessage() {
        return R.string.validation_error_other_name_value;
    }
}
