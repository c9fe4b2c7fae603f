/*
 * Rejects null, empty or whitespace-only text. The validator keeps no state, so every caller
 * shares one instance.
 */
package org.dorvorix.core.form.validator.impl

import org.dorvorix.core.R
import org.dorvorix.core.form.validator.IFormValidator

/**
 * Null and blank values fail.
 */
class NotEmptyValidator private constructor() : IFormValidator<CharSequence> {

    companion object {
        /**
         * Built on the first getInstance call; the private constructor keeps it the only instance.
         */
        private val sharedInstance by lazy { NotEmptyValidator() }

        @JvmStatic
        fun getInstance(): NotEmptyValidator = sharedInstance
    }

    override fun validate(value: CharSequence?): Boolean = !value.isNullOrBlank()

    override fun getErrorMessage() = R.string.validation_error_empty_field
}
