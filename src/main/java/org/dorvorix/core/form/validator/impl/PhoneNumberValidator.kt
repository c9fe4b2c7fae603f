package org.dorvorix.core.form.validator.impl

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator

/**
 * A phone number as typed, formatting characters aside: an optional leading "+" and 9 to 15
 * digits; "+48 600 100 200" passes, "600 100" fails.
 */
class PhoneNumberValidator : IFormValidator<CharSequence> {
    companion object {
        private const val PHONE_NUMBER_REGEX_PATTERN = "\\+?\\d{9,15}"
    }

    private val phoneNumberRegex by lazy { Regex(PHONE_NUMBER_REGEX_PATTERN) }

    override fun validate(value: CharSequence?): Boolean =
        value != null && phoneNumberRegex.matches(value.filterNot { it == ' ' || it == '-' || it == '(' || it == ')' })

    override fun getErrorMessage() = R.string.validation_error_phone_number
}
