/*
 * Fails only when the amount's exchange type equals the one given at construction and the source
 * account lacks enough funds. A null state or a different exchange type passes.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.validator

import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.DetailsState
import org.dorvorix.core.form.validator.IFormValidator

class InsufficientFundsValidator(private val exchangeType: ExchangeType) :
    IFormValidator<DetailsState> {

    override fun validate(state: DetailsState?): Boolean {
        if (state == null || exchangeType != state.amount.exchangeType) return true

        return state.sourceAccount.isEnoughFunds
    }

    override fun getErrorMessage(): Int =
        R.string.insufficient_funds_error_message
}
