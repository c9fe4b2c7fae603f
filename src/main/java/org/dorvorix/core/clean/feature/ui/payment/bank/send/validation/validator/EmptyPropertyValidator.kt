/*
 * Pulls a text property out of the state and passes it to the shared NotEmptyValidator, reusing
 * that validator's error message.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator

import org.dorvorix.core.form.validator.IFormValidator
import org.dorvorix.core.form.validator.impl.NotEmptyValidator

/**
 * Validator to ensure that property is not empty.
 */
class EmptyPropertyValidator<State>(
    private val property: State.() -> CharSequence
): IFormValidator<State> {
    private val notEmptyValidator = NotEmptyValidator.getInstance()

    override fun validate(value: State): Boolean {
        // A null state hands null to NotEmptyValidator, so the result depends on how that
        // validator treats null.
        return notEmptyValidator.validate(value?.let { property(it) })
    }

    override fun getErrorMessage(): Int =
        notEmptyValidator.errorMessage
}
