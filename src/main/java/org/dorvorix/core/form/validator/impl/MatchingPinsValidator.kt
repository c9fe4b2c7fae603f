package org.dorvorix.core.form.validator.impl

import org.dorvorix.core.R
import org.dorvorix.core.form.IFormInput
import org.dorvorix.core.form.validator.IFormValidator

/**
 * The repeated PIN or password must equal the value of [main], read when validating.
 */
class MatchingPinsValidator(private val main: IFormInput<CharSequence>) : IFormValidator<CharSequence> {

    override fun validate(value: CharSequence?): Boolean = value?.toString() == main.value?.toString()

    override fun getErrorMessage() = R.string.validation_error_pins_not_match
}
