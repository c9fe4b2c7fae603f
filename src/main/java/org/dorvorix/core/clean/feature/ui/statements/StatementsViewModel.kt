/*
 * Exposes the months available for statements as presentation items, plus two derived flags:
 * whether the list is empty and whether a statements request may be sent. Month data flows from
 * the observing use case through the failure fallbacks and the presentation conversion into
 * months, which feeds both flags. A mediator recomputes the request flag whenever the selection or
 * the processing flag changes. Sending a request raises the processing flag for its duration and
 * posts a sent event on success, and clearing the view model resets all selected months.
 */
package org.dorvorix.core.clean.feature.ui.statements

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.getIndependentScope
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.statements.domain.event.StatementsEvent
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.ClearAllSelectedStatementMonths
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.ObserveAvailableMonthsForStatements
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.SelectStatementMonth
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.SendStatementsRequest
import org.dorvorix.core.clean.feature.sdk.statements.domain.model.Month
import org.dorvorix.core.clean.feature.ui.statements.converter.toMonthPresentation
import org.dorvorix.core.clean.feature.ui.statements.model.MonthPresentation
import org.dorvorix.either.Either

class StatementsViewModel(
    private val observeAvailableMonthsForStatements: ObserveAvailableMonthsForStatements,
    private val selectStatementMonth: SelectStatementMonth,
    private val sendStatementsRequest: SendStatementsRequest,
    private val clearAllSelectedStatementMonths: ClearAllSelectedStatementMonths
) : BaseViewModel() {

    // Failures of the use case or of single emissions are posted and replaced by empty results
    val months: LiveData<List<MonthPresentation>> = liveData {
        // If the use case fails, getOr yields null and an empty flow is used, so months then gets
        // no value.
        val flow = observeAvailableMonthsForStatements(UseCase.None)
            .getOr<Flow<Either<Failure<*>, List<Month>>>>() ?: emptyFlow()
        emitSource(
            flow.map { listEither -> listEither.getOr<List<Month>>() ?: emptyList() }
                .map { it.map { it.toMonthPresentation() } }
                .asLiveData()
        )
    }

    /**
     * True for an empty month list, false once any month exists.
     */
    val isNothingToShow: LiveData<Boolean> = months.map { it.isEmpty() }

    private val _canRequestStatements = MediatorLiveData<Boolean>()

    /**
     * For a list where only one month is selected, this gives true.
     */
    private val isAnySelected: LiveData<Boolean> = months.map { it.any { it.isSelected } }

    private val isProcessing = MutableLiveData(false)

    /**
     * Each source recomputes from its new value and the other's current one, treating an unset
     * value as false; e.g. any selected true with processing true gives false, then processing
     * turning false gives true.
     */
    init {
        _canRequestStatements.addSource(isAnySelected) {
            _canRequestStatements.value = it && not(isProcessing.value ?: false)
        }

        _canRequestStatements.addSource(isProcessing) {
            _canRequestStatements.value = not(it) && (isAnySelected.value ?: false)
        }
    }

    val canRequestStatements: LiveData<Boolean>
        get() = _canRequestStatements

    override fun onCleared() {
        // Launched outside viewModelScope, which is cancelled as the view model is cleared.
        getIndependentScope().launch {
            clearAllSelectedStatementMonths(UseCase.None).getOrNull<UseCase.None>()
        }
        super.onCleared()
    }

    /**
     * Passes the item's month, year and its current selection flag to the use case.
     */
    fun selectMonth(month: MonthPresentation) = viewModelScope
        .launch { selectStatementMonth.invoke(month.month, month.year, month.isSelected) }

    fun requestStatements() = getIndependentScope()
        .launchWithLoading {
            // While true, canRequestStatements is false, so another request cannot be enabled.
            isProcessing.value = true
            // The sent event is posted only when the request returns a non-null result.
            sendStatementsRequest(1L).getOrNull<UseCase.None>()?.let {
                postEvent(StatementsEvent.Sent())
            }
            isProcessing.value = false
        }
}
