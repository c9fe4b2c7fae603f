package org.dorvorix.core.form.validator.impl.password

import org.dorvorix.core.R

/**
 * A PIN used instead of a password: exactly [PIN_LENGTH] digits (R.integer.max_length_user_pin).
 */
class UserPinValidator : UserPasswordValidator() {

    companion object {
        private const val PIN_LENGTH = 4
    }

    override fun validate(value: CharSequence): Boolean = value.length == PIN_LENGTH && value.all { it.isDigit() }

    override fun getErrorMessage() = R.string.validation_error_pin
}
