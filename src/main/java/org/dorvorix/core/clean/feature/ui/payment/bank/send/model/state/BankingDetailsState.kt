/*
 * Holds the data for entering a bank transfer's recipient details and exposes it to the view
 * through BankingDetailsView.State. Account number and BIC/SWIFT are TextMutableState values,
 * while region visibility, credentials visibility and read-only mode are plain booleans. As a data
 * class, each change is made by copying into a new instance.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state

import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.view.BankingDetailsView
import org.dorvorix.core.clean.feature.ui.redux.amount.state.CurrencyState

data class BankingDetailsState(
    override val paymentType: PaymentType,
    override val currency: CurrencyState,
    override val country: Country,
    override val isRegionVisible: Boolean,
    override val accountNumber: TextMutableState,
    override val bicOrSwift: TextMutableState,
    override val isCredentialsVisible: Boolean,
    override val isReadOnly: Boolean,
) : BankingDetailsView.State {
    companion object {
        /**
         * Starting value: every nested state is its own Empty and every flag is false, so region
         * and credentials are hidden and the form is editable.
         */
        val Empty: BankingDetailsState = BankingDetailsState(
            paymentType = PaymentType.Empty,
            currency = CurrencyState.Empty,
            country = Country.Empty,
            isRegionVisible = false,
            accountNumber = TextMutableState.Empty,
            bicOrSwift = TextMutableState.Empty,
            isCredentialsVisible = false,
            isReadOnly = false,
        )
    }
}
