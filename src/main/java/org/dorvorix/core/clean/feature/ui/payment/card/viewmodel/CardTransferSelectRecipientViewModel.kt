/*
 * Deletes saved recipient cards and exposes the remaining cards as UI models, along with a loading
 * flag. The saved-card state comes from the savedRecipientsCards delegate, and savedCards is
 * mapped from it. deleteSavedCard sends the current list to the interactor and writes back the
 * list it returns. onCleared empties that state and marks the view model dead, so a deletion still
 * running cannot write back afterwards.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.dorvorix.base.extension.independentScope
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.DeleteRecipientCard
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.core.clean.feature.ui.payment.card.converter.toSavedCards
import org.dorvorix.core.clean.feature.ui.payment.card.model.CardModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.savedRecipientsCards
import org.dorvorix.either.getOr

class CardTransferSelectRecipientViewModel(
    private val deleteRecipientCard: DeleteRecipientCard,
) : SelectRecipientViewModel() {

    private val _savedCards by savedRecipientsCards()
    override val savedCards = _savedCards.map { it.toSavedCards() }

    override val isLoading = MutableStateFlow(false)
    /**
     * This is set to false only in onCleared, and it is checked before a finished deletion writes
     * its result.
     */
    private var isAlive = true

    override fun deleteSavedCard(card: CardModel) {
        isLoading.value = true

        // The completion handler clears isLoading whether the coroutine succeeds, posts a failure
        // or is cancelled.
        independentScope.launch {
            // A failure is posted and yields no list, which ends the coroutine here
            val nextSavedCards = deleteRecipientCard(
                id = card.id,
                cards = _savedCards.value
            ).getOr(::postFailure) as? List<Card.Saved> ?: return@launch

            if (isAlive) {
                _savedCards.value = nextSavedCards
            }
        }.invokeOnCompletion { isLoading.value = false }
    }

    override fun onCleared() {
        _savedCards.value = emptyList()
        isAlive = false
        super.onCleared()
    }
}
