/*
 * Abstract base for entering a new recipient card. The name and PAN are pushed in through the
 * submit methods and read back as flows, alongside the card network and a validity flag.
 * recognizeCard starts card recognition, and the other two methods report whether it was
 * recognized or cancelled.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.Flow
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.CardModel
import org.dorvorix.paymentcard.domain.model.CardNetwork

abstract class NewRecipientViewModel : BaseViewModel() {

    abstract val name: Flow<String>
    abstract val pan: Flow<String>
    abstract val network: Flow<CardNetwork>

    /**
     * This is a plain nullable value read directly, not a flow.
     */
    abstract val selectedCard: CardModel?

    abstract val isRecipientValid: Flow<Boolean>

    abstract fun submitName(name: String)
    abstract fun submitPan(pan: String)

    abstract fun recognizeCard()
    abstract fun onCardRecognized(isExpirationDateRecognized: Boolean)
    abstract fun onCardRecognitionCancelled()
}
