package org.dorvorix.core.form.validator.impl

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator

/**
 * An ePIN is exactly [EPIN_LENGTH] characters, the length EnterPinView allows by default.
 */
class EPinLengthValidator : IFormValidator<CharSequence> {
    companion object {
        const val EPIN_LENGTH = 4
    }

    override fun validate(value: CharSequence?): Boolean = value != null && value.length == EPIN_LENGTH

    override fun getErrorMessage() = R.string.validation_error_epin_length
}
