/*
 * Describes the contract for confirming a card transfer. Read-only flows supply the amount as a
 * Long, the currency, a funds-availability message, the destination card's network, name and PAN,
 * the source account, the fee and the payment status.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.PaymentStatus
import org.dorvorix.core.model.Currency
import org.dorvorix.core.model.move_funds.AccountWrapper
import org.dorvorix.paymentcard.domain.model.CardNetwork

interface ConfirmCardTransferViewModel {

    val amount: Flow<Long>
    val currency: Flow<Currency?>
    val fundsAvailabilityMessage: Flow<String>

    val cardNetwork: Flow<CardNetwork>
    val cardName: Flow<String>
    val cardPan: Flow<String>

    val sourceAccount: Flow<AccountWrapper?>
    val fee: Flow<FeeModel>

    val paymentStatus: Flow<PaymentStatus>

    /**
     * The recipient's names are passed as arguments here, because the interface exposes no flows
     * for them.
     */
    fun executePayment(
        recipientFirstName: String,
        recipientLastName: String
    )
}
