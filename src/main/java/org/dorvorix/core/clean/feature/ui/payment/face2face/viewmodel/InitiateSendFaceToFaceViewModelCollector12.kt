/*
 * Reacts to a Boolean trigger: on true it asks the view model for a default source account, using
 * the current currency id, the account list and the selected account's id. It then stores the
 * result as the selection and clears both change flags.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import org.dorvorix.base.extension.not
import org.dorvorix.either.Either

internal class InitiateSendFaceToFaceViewModelCollector12(
    private val viewModel: InitiateSendFaceToFaceViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false trigger returns at once, so the flags and the selection stay as they are.
        if (not(value)) return else {
            val value1 = viewModel._currency.value
            val id = value1.id
            val value2 = viewModel._sourceAccounts.value
            val value3 = viewModel._selectedSourceAccount.value
            // This id is null when no account is selected yet.
            val id2 = value3?.id
            // A failure is posted to the view model and leaves the selection unchanged
            val defaultSourceAccount = when (val defaultSourceAccount = viewModel.getDefaultSourceAccount(
                id, value2, id2)) {
                is Either.Left -> InitiateSendFaceToFaceViewModelFailureRef12(viewModel).invoke(defaultSourceAccount.a).let { null }
                is Either.Right -> defaultSourceAccount.b
            }
            // The flags are cleared only after a successful lookup; after a failure both keep
            // their current values.
            if (defaultSourceAccount != null) {
                viewModel._selectedSourceAccount.value = defaultSourceAccount
                viewModel.isSourceAccountsChanged.value = false
                viewModel.isDestinationCurrencyChanged.value = false
            } else return
        }
    }
}
