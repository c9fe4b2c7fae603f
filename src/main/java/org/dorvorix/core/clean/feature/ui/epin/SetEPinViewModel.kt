/*
 * Drives a screen that sets an e-PIN on cards that lack one. Card lists come from an observed flow
 * and become presentation models in cards, and sequence classifies each list against the current
 * selection. An observer kept for the view model's life feeds that class back to choose the
 * selected card. setEPin sends the chosen card's id with pin, then asks for the list to be updated
 * and posts an event.
 */
package org.dorvorix.core.clean.feature.ui.epin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.ui.epin.converter.toCardPresentation
import org.dorvorix.core.clean.feature.ui.epin.event.SetEPinEvent
import org.dorvorix.core.clean.feature.ui.epin.model.CardPresentation
import org.dorvorix.core.clean.feature.ui.epin.model.CardSequence
import org.dorvorix.either.Either
import org.dorvorix.either.getOr
import org.dorvorix.epin.domain.interactor.ClearEPinCardsCache
import org.dorvorix.epin.domain.interactor.GetCardsWithoutEPin
import org.dorvorix.epin.domain.interactor.ObserveCardsWithoutEPin
import org.dorvorix.epin.domain.interactor.SetEPin
import org.dorvorix.epin.domain.interactor.UpdateCardsWithoutEPin
import org.dorvorix.epin.domain.model.Card

class SetEPinViewModel(
    private val setEPin: SetEPin,
    private val getCardsWithoutEPin: GetCardsWithoutEPin,
    private val observeCardsWithoutEPin: ObserveCardsWithoutEPin,
    private val updateCardsWithoutEPin: UpdateCardsWithoutEPin,
    private val clearEPinCardsCache: ClearEPinCardsCache,
) : BaseViewModel() {

    private val _selected = MutableLiveData<CardPresentation?>()
    val selected: LiveData<CardPresentation?> = _selected

    val cards: LiveData<List<CardPresentation>> = liveData {
        // Failures are posted and replaced by an empty flow or an empty list
        val cards = observeCardsWithoutEPin(UseCase.None).getOr(::postFailure) as? Flow<Either<Failure<*>, List<Card>>> ?: emptyFlow()
        val presentation = cards
            .map { it.getOr(::postFailure) as? List<Card> ?: emptyList() }
            .map { it.map(Card::toCardPresentation) }
        emitSource(presentation.asLiveData())
    }

    /**
     * Cases are checked in order, so a missing selection wins: with nothing selected, any list,
     * even an empty one, gives FIRST. With card A selected, a list of [B] gives LAST and [A, B]
     * gives MEDIATE.
     */
    val sequence = cards.map {
        when {
            _selected.value == null -> CardSequence.FIRST
            it.isEmpty() -> CardSequence.NONE
            it.size == 1 && selectedNotInList(it) -> CardSequence.LAST
            else -> CardSequence.MEDIATE
        }
    }

    /**
     * Set by the caller before setEPin, which sends it unchanged with the selected card's id.
     */
    var pin = String.empty()

    private val cardObserver = Observer<CardSequence> {
        updateSelection(it)
    }

    init {
        viewModelScope.launchWithLoading {
            // The cache is cleared before the fetch, so getCardsWithoutEPin does not start from
            // stale cache contents.
            clearEPinCardsCache(UseCase.None)
            getCardsWithoutEPin(UseCase.None)
        }
        // observeForever keeps sequence, and through it cards, active without a lifecycle owner,
        // so the card flow is collected from construction on; onCleared must remove this observer.
        sequence.observeForever(cardObserver)
    }

    private fun selectedNotInList(list: List<CardPresentation>) = _selected.value !in list

    /**
     * Every class except NONE selects the first card of the current list, so an empty first list
     * under FIRST leaves the selection null.
     */
    private fun updateSelection(sequence: CardSequence) {
        when (sequence) {
            CardSequence.NONE -> _selected.value = null
            else -> _selected.value = cards.value.orEmpty().firstOrNull()
        }
    }

    override fun onCleared() {
        sequence.removeObserver(cardObserver)
        super.onCleared()
    }

    fun setEPin(): Job = viewModelScope.launchWithLoading {
        val selectedCard = _selected.value ?: return@launchWithLoading
        // A failure is posted and ends the job, so no update or event follows.
        setEPin(selectedCard.id, pin).getOr(::postFailure) ?: return@launchWithLoading
        updateCardsWithoutEPin(UseCase.None)
        postEvent(SetEPinEvent.EPinIsSet())
    }

    fun selectCard(card: CardPresentation) {
        _selected.value = card
    }
}
