/*
 * Describes the contract for entering a card transfer. It exposes the amount, currency, fee,
 * submit eligibility, funds availability, popular amounts, the selected card's details, the chosen
 * and available source accounts, and whether recipient data is required. Callers change these
 * through the amount, card and account setters.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.feature.ui.payment.card.model.CardModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.FundsAvailability
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation
import org.dorvorix.core.model.Currency
import org.dorvorix.core.model.move_funds.AccountWrapper
import org.dorvorix.paymentcard.domain.model.CardNetwork

interface SendCardTransferViewModel {

    val amount: Flow<Long>
    val currency: Flow<Currency?>
    val fee: Flow<FeeModel>
    val canSubmitTransfer: Flow<Boolean>
    val fundsAvailability: Flow<FundsAvailability>
    val popularAmounts: Flow<List<AmountPresentation>>

    /**
     * These card flows are nullable here, unlike the card flows in ConfirmCardTransferViewModel.
     */
    val cardNetwork: Flow<CardNetwork?>
    val cardName: Flow<String?>
    val cardPan: Flow<String?>

    val sourceAccount: Flow<AccountWrapper?>
    val accounts: Flow<List<AccountWrapper>>

    val isRecipientDataRequired: Flow<Boolean>

    /**
     * There are two overloads: one takes a Long named coins, matching the Long amount flow, and
     * the other takes the amount as a String.
     */
    fun submitAmount(coins: Long)
    fun submitAmount(amount: String)

    fun selectRecipientCard(card: CardModel)
    fun selectSourceAccount(account: AccountWrapper)
}
