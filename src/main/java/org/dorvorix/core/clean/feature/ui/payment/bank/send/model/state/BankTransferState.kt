/*
 * Gathers the destination, details, payees, payee editing, currencies, countries, payment types,
 * reasons, source accounts, confirmation and error into one immutable data class. Callers change
 * it by copying it with single fields replaced.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination

data class BankTransferState(
    val destination: Destination,
    val details: DetailsState,
    val payees: PayeesState,
    val editPayee: EditPayeeState,
    val currencies: AllCurrenciesState,
    val countries: CountriesState,
    val paymentTypes: PaymentTypesState,
    val reasons: ReasonsState,
    val sourceAccounts: SourceAccountsState,
    val confirmation: ConfirmationState,
    val error: ErrorState
) {
    companion object {
        /**
         * Starts at the default destination, and each part takes its own empty value.
         */
        val Empty = BankTransferState(
            Destination.default, DetailsState.empty, PayeesState.empty, EditPayeeState.empty,
            AllCurrenciesState.Empty, CountriesState.Empty, PaymentTypesState.empty, ReasonsState.Empty,
            SourceAccountsState.Empty, ConfirmationState.Empty, ErrorState.empty
        )
    }
}
