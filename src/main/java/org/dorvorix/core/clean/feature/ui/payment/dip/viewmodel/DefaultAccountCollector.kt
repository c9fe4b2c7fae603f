/*
 * Picks a default source account when the incoming boolean passes the guard, by asking the view
 * model with the destination currency id, the current account list and the selected account's id,
 * or null if none. A SourceAccount result becomes the selection and resets both change flags.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.either.Either

class DefaultAccountCollector(
    private val viewModel: SendDipTransferViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // On this early return nothing on the view model is read or written.
        if (not(value)) return
        val either = viewModel.getDefaultSourceAccount(
            viewModel._destinationCurrency.value.id,
            viewModel._sourceAccounts.value,
            viewModel._selectedSourceAccount.value?.id
        )
        val onFailure: (Failure<*>) -> Any? = DefaultAccountFailureAdapter(viewModel)
        // A failure is posted to the view model and leaves the selection untouched
        val result = when (either) {
            is Either.Left -> onFailure(either.a)
            is Either.Right -> either.b
        }
        (result as? SourceAccount)?.let {
            // Reached only for a SourceAccount result; the failure branch yields Unit, which the
            // as? cast turns into null.
            viewModel._selectedSourceAccount.value = it
            viewModel.isSourceAccountsChanged.value = false
            viewModel.isDestinationCurrencyChanged.value = false
        }
    }
}
