/*
 * Holds state for the transaction details screen: the starting selection, the selected position,
 * receipt availability and swipe analytics. The transaction list and the selection are shared
 * LiveData objects imported from the dashboard package. Each gatherSwipeAnalytics call, given the
 * newly shown position, updates direction, total-swipe and two-second-dwell tracking in that
 * order.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.dorvorix.core.activity.dashboard.selectedLiveData
import org.dorvorix.core.activity.dashboard.transactionsLiveData
import org.dorvorix.core.activity.home.model.TransactionPresentation
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.ui.dashboard.details.event.DetailsEvent.ItemSelected
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TransactionReceiptPresentation

class DashboardViewModel(
    private val initialTransactionId: Long,
    private val initialTypeId: Long,
    private val analytics: AnalyticsFacade,
) : BaseViewModel() {

    /**
     * Both refer to the imported instances, so values set here are seen by anything else observing
     * those objects.
     */
    val transactions: LiveData<List<TransactionPresentation>> = transactionsLiveData
    val selected: MutableLiveData<ItemSelected> = selectedLiveData

    private val _transactionReceipt: MutableStateFlow<TransactionReceiptPresentation> =
        MutableStateFlow(TransactionReceiptPresentation.EMPTY)
    val transactionReceipt: StateFlow<TransactionReceiptPresentation> =
        _transactionReceipt.asStateFlow()

    private var counterJob: Job? = null
    private var previousDetailsPosition = 0
    private var swipesCount = 0
    private var uniqueSwipesCount = 0

    companion object {
        private const val TWO_SECONDS = 2000L
    }

    /**
     * Selects the first transaction matching both id and type id; with no list or no match,
     * selected keeps its prior value.
     */
    init {
        transactions.value
            ?.firstOrNull { it.id == initialTransactionId && it.typeId == initialTypeId }
            ?.let { selected.value = ItemSelected(item = it) }
    }

    fun findSelectedTransactionPosition(): Int {
        val selectedItem = selected.value?.item ?: return 0
        val transactions = transactions.value ?: emptyList()
        // Matches on id only; an id that is not found gives -1, which becomes 0. Example: with ids
        // 5, 7, 9 and 7 selected, this returns 1.
        return transactions.indexOfFirst { item -> item.id == selectedItem.id }.takeIf { it >= 0 } ?: 0
    }

    fun gatherSwipeAnalytics(position: Int) {
        gatherSwipeDirection(position)
        gatherSwipeCount()
        gatherUniqueSwipeCount()
    }

    fun setIsReceiptAvailable(id: Long, isAvailable: Boolean) {
        _transactionReceipt.value = TransactionReceiptPresentation(id, isAvailable)
    }

    private fun gatherSwipeDirection(position: Int) {
        if (position != previousDetailsPosition) {
            // True means a move to a lower position, for example 3 to 2; an unchanged position
            // reports nothing but is still stored.
            val direction = position < previousDetailsPosition
            analytics.userDidSwipeDetails(direction)
        }
        previousDetailsPosition = position
    }

    private fun gatherSwipeCount() {
        // The first call only raises the count to 1, so each report is the number of earlier
        // calls: the third call reports 2.
        if (swipesCount > 0) {
            analytics.userDidSwipeDetails(swipesCount)
        }
        swipesCount++
    }

    // Only counts details that stay on screen for two seconds; a new swipe restarts the timer
    private fun gatherUniqueSwipeCount() {
        // Cancelling the pending job means that when calls come less than 2000 ms apart, only the
        // last one reaches the counter.
        counterJob?.cancel()
        counterJob = viewModelScope.launch(Dispatchers.IO) {
            delay(TWO_SECONDS)
            if (uniqueSwipesCount > 0) {
                analytics.userDidSeeDetailsForTwoSeconds(uniqueSwipesCount)
            }
            uniqueSwipesCount++
        }
    }

}
