/*
 * Reads a text property from the state and passes it to AmountValidator. The verdict and the error
 * message are that validator's, returned unchanged.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator

import org.dorvorix.core.form.validator.IFormValidator
import org.dorvorix.core.form.validator.impl.AmountValidator

/**
 * Validator to ensure that property holds a valid amount.
 */
class PositiveAmountValidator<State>(
    private val property: State.() -> CharSequence
): IFormValidator<State> {
    private val amountValidator = AmountValidator()

    override fun validate(value: State): Boolean {
        return amountValidator.validate(property(value))
    }

    override fun getErrorMessage(): Int =
        amountValidator.errorMessage
}
