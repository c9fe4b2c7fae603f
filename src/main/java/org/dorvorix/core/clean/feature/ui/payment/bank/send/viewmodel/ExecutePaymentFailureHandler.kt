/*
 * Posts each payment-execution failure to the view model, first dispatching an end-calculation
 * action when the exchange rate changed.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.failure.BankTransferFailure
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.createEndCalculationAction

internal class ExecutePaymentFailureHandler(
    private val viewModel: SendBankTransferViewModel,
) : (Failure<*>) -> Unit {

    override fun invoke(failure: Failure<*>) {
        if (failure is BankTransferFailure.ExchangeRateChanged)
            // Dispatched before postFailure, so the store already holds the changed-rate details;
            // their currency ids resolve against the view model's current state.
            viewModel.store.dispatch(createEndCalculationAction(failure.details, ExecutePaymentCurrencyLookup(viewModel)))
        viewModel.postFailure(failure)
    }
}
