/*
 * Accepts a password of at least 7 characters, excluding line breaks, that holds at least one
 * ASCII letter and one digit.
 */
package org.dorvorix.core.form.validator.impl

import kotlin.text.Regex

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator

class UserPasswordValidator : IFormValidator<CharSequence> {
    companion object {
        /**
         * Both lookaheads scan the whole value before the length check, e.g. "abcdefg" fails for
         * want of a digit.
         */
        private const val PASSWORD_REGEX_PATTERN = "^(?=.*?[a-zA-Z])(?=.*?[0-9]).{7,}$"
    }

    private val passwordRegex by lazy { Regex(PASSWORD_REGEX_PATTERN) }

    override fun validate(value: CharSequence): Boolean {
        return passwordRegex.matches(value)
    }

    override fun getErrorMessage() = R.string.strong_pass

}
