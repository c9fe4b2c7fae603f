/*
 * Holds the name and card number typed for a new card-transfer recipient and derives a validated
 * card, its network and a validity flag from them. Each submit call writes one of two state flows.
 * Combining those flows reruns validation on every change, and the resulting card feeds both
 * network and isRecipientValid. The scanning callbacks only report analytics events and change no
 * state.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.ValidateRecipientCard
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.core.clean.feature.ui.payment.card.model.CardModel
import org.dorvorix.either.getOr
import org.dorvorix.paymentcard.domain.model.CardNetwork

class CardTransferNewRecipientViewModel constructor(
    private val validateCard: ValidateRecipientCard,
    private val analytics: AnalyticsFacade,
) : NewRecipientViewModel() {

    override val name = MutableStateFlow(String.empty())
    override val pan = MutableStateFlow(String.empty())

    /**
     * Must stay below name and pan, and above network and isRecipientValid, because property
     * initializers run in order and each one reads the flows declared before it.
     */
    private val card: StateFlow<Card> = validateCardFlow()

    override val network: StateFlow<CardNetwork> = cardNetworkFlow()

    override val isRecipientValid: Flow<Boolean> = isRecipientValidFlow()

    /**
     * Reads current values without suspending. The network comes explicitly from the view model's
     * flow, which starts as NONE until the card flow emits.
     */
    override val selectedCard: CardModel
        get() = with(card.value) {
            CardModel(
                id = 0,
                name = name,
                pan = pan,
                network = this@CardTransferNewRecipientViewModel.network.value
            )
        }

    override fun submitName(name: String) {
        this.name.value = name
    }

    override fun submitPan(pan: String) {
        this.pan.value = pan
    }

    override fun recognizeCard() {
        analytics.userDidTapOcrButton()
    }

    override fun onCardRecognized(isExpirationDateRecognized: Boolean) {
        analytics.userDidGetCardNumber(isExpirationDateRecognized)
    }

    override fun onCardRecognitionCancelled() {
        analytics.userDidCancelOcrFlow()
    }

    // Failures are posted; an unusable card falls back to its recovered form
    private fun validateCardFlow() = combine(name, pan) { recipientName: String, recipientPan: String ->
            val validated = validateCard(recipientPan, recipientName)
                .getOr(::postFailure) as? Card ?: Card.Empty
            // When the first validation fails, validated is Card.Empty, so use() and recover()
            // then run on the empty card.
            validated.use()
                .getOr(::postFailure) as? Card ?: validated.recover()
        }.stateInViewModel(
        initialValue = Card.Empty
    )

    private fun cardNetworkFlow() = card.map { it.network }.stateInViewModel(
        initialValue = CardNetwork.NONE
    )

    /**
     * Left as a cold flow, so each collector calls use() again. It yields true only for a Right
     * result and posts no failure.
     */
    private fun isRecipientValidFlow() = card.map { it.use().isRight() }
}
