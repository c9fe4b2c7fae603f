/*
 * Backs a screen listing one account's history. The account and its history are exposed as
 * LiveData that start loading once observed, history items are mapped into presentation models,
 * and transactions are filtered out of them. Refreshes go through updateHistory and loadAccount,
 * which launch use cases whose Left results are reported through postFailure rather than returned.
 * A push-message collector started in init reloads both when a transaction confirmation arrives
 * for the selected account. Item selection becomes an event plus a saved top position, while swipe
 * callbacks feed analytics through counters kept on the view model.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.getIndependentScope
import org.dorvorix.base.extension.not
import org.dorvorix.core.activity.dashboard.converter.toReportTransaction
import org.dorvorix.core.activity.dashboard.setItems
import org.dorvorix.core.activity.home.adapter.TransactionsAdapter as DashboardTransactionsAdapter
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.ObservePushMessages
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.DismissTile
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetSelectedTransactionPosition
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.GetTopVisibleHistoryItemPosition
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.ObserveAccountsHistory
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.SaveTopVisibleHistoryItemPosition
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.UpdateAccountsHistory
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.AccountHistoryItem
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionItem
import org.dorvorix.core.clean.feature.ui.transaction.list.converter.BannerConverter
import org.dorvorix.core.clean.feature.ui.transaction.list.converter.toAccountPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.converter.toTransactionItem
import org.dorvorix.core.clean.feature.ui.transaction.list.event.TransactionsEvent
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AccountHistoryItemPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.BannerPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TilePresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TransactionPresentation
import org.dorvorix.core.clean.feature.ui.transaction.list.model.TransactionReceiptPresentation
import org.dorvorix.core.gcm.model.PushMessage
import org.dorvorix.either.Either

/**
 * accountId fixes which account every observation, load and id comparison uses for the view
 * model's lifetime.
 */
class TransactionsViewModel(
    val accountId: Long,
    private val getAccount: GetAccount,
    private val observeAccount: ObserveAccount,
    private val bannerConverter: BannerConverter,
    private val getSelectedAccount: GetSelectedAccount,
    private val observeAccountsHistory: ObserveAccountsHistory,
    private val updateAccountsHistory: UpdateAccountsHistory,
    private val dismissTile: DismissTile,
    private val saveTopVisibleHistoryItemPosition: SaveTopVisibleHistoryItemPosition,
    private val getTopVisibleHistoryItemPosition: GetTopVisibleHistoryItemPosition,
    private val getSelectedTransactionPosition: GetSelectedTransactionPosition,
    private val observePushMessages: ObservePushMessages,
    private val analytics: AnalyticsFacade
) : BaseViewModel() {
    companion object {
        /**
         * Settling window for gatherUniqueSwipeCount: a page counts as seen only if no further
         * swipe arrives within 2000 ms.
         */
        private const val TWO_SECONDS = 2000L
    }

    /**
     * Pending timer from gatherUniqueSwipeCount; each swipe cancels and replaces it.
     */
    private var counterJob: Job? = null

    /**
     * Last page index seen by gatherSwipeDirection, starting at 0.
     */
    private var previousDetailsPosition = 0
    /**
     * Both counters start at 0 and change only in the gather helpers, so the first swipe of each
     * kind reports nothing.
     */
    private var swipesCount = 0
    private var uniqueSwipesCount = 0

    /**
     * The builder runs once an observer is active: it switches to the mapped account stream and
     * then starts a load. A null or Left result from observeAccount falls back to an empty
     * MutableLiveData, so the account never emits and only the failure is posted.
     */
    val account: LiveData<AccountPresentation> = liveData {
        val accountLiveData = observeAccount(accountId)

        val accountPresentationLiveData = Transformations.map(
            accountLiveData?.resolveFailure() ?: MutableLiveData(),
            accountMapping()
        )

        emitSource(accountPresentationLiveData)
        withLoading(loadAccount())
    }

    private val _history: LiveData<List<AccountHistoryItem>> = liveData {
        val accountHistoryLiveData = observeAccountsHistory(accountId)

        // Same fallback as account: a null or Left result yields a source that never emits.
        emitSource(accountHistoryLiveData?.resolveFailure() ?: MutableLiveData())

        // Starts a forced refresh the first time the history is observed.
        withLoading(forceUpdateHistoryWithLoader())
    }

    /**
     * Each domain item is converted with bannerConverter, and the whole list is remapped on every
     * emission of _history.
     */
    val history: LiveData<List<AccountHistoryItemPresentation>> = Transformations.map(_history) { history ->
        history.map { it.toTransactionItem(bannerConverter) }
    }

    /**
     * Keeps the order of history and drops every item that is not a TransactionPresentation.
     */
    val transactions = Transformations.map(history) { items ->
        items.filterIsInstance<TransactionPresentation>()
    }

    /**
     * Hands this account's transactions to the dashboard's shared list, which the drawer's
     * dashboard pages through.
     */
    fun showInDashboard() {
        // Does nothing until _history holds a value; only TransactionItem entries are converted.
        _history.value?.let { items ->
            DashboardTransactionsAdapter().setItems(items.filterIsInstance<TransactionItem>().map { it.toReportTransaction() })
        }
    }

    /**
     * Holds EMPTY until setIsReceiptAvailable replaces it.
     */
    private val _transactionReceipt = MutableStateFlow(TransactionReceiptPresentation.EMPTY)

    val transactionReceipt: StateFlow<TransactionReceiptPresentation> = _transactionReceipt

    init {
        // Collects for the whole viewModelScope; if the use case gives null or a Left, the empty
        // flow completes at once and no push is ever handled.
        viewModelScope.launch {
            (observePushMessages(UseCase.None)
                ?.resolveFailure()
                ?: emptyFlow())
                .filterNotNull()
                .collect { updateAccountIfOutdated(it) }
        }
    }

    fun forceUpdateHistoryWithLoader() = withLoading(updateHistory(true))

    /**
     * Right elements are ignored here and only Left elements become failures. force defaults to
     * false, while push handling and forceUpdateHistoryWithLoader pass true.
     */
    fun updateHistory(force: Boolean = false) = viewModelScope.launch {
        (updateAccountsHistory(force)
            ?.resolveFailure()
            ?: emptyFlow())
            .collect { either ->
                when (either) {
                    is Either.Left -> postFailure(either.a)
                    else -> Unit
                }
            }
    }

    fun dismissTile(tileId: Long) = getIndependentScope().launch {
        // The result is dropped; only a failure is posted.
        dismissTile.invoke(tileId).resolveFailure()
    }

    fun select(item: AccountHistoryItemPresentation, deactivated: Boolean = false) {
        when (item) {
            is BannerPresentation -> {
                postEvent(TransactionsEvent.BannerSelected())
            }
            is TransactionPresentation -> {
                postEvent(
                    TransactionsEvent.TransactionSelected(item.id).apply {
                        // The event's unhandled flag is set from not(deactivated), with
                        // deactivated defaulting to false.
                        unhandled = not(deactivated)
                    }
                )
            }
            is TilePresentation -> {
                postEvent(
                    TransactionsEvent.TileSelected(
                        item.requestTypeId,
                        item.supervisionLinkedId,
                        item.message
                    )
                )
            }
        }

        // Matches with isTheSameWith rather than equality; when the item is absent or history has
        // no value, indexOfFirst gives -1 and that -1 is saved as is.
        val index = history.value.orEmpty().indexOfFirst { it.isTheSameWith(item) }
        saveTopVisibleHistoryItem(index)
    }

    fun saveTopVisibleHistoryItem(position: Int) = viewModelScope.launch {
        saveTopVisibleHistoryItemPosition(position)
    }

    /**
     * Falls back to 0 when the use case returns null or a Left; a Left is still posted as a
     * failure.
     */
    suspend fun findSelectedTransactionPosition(): Int =
        getSelectedTransactionPosition(UseCase.None)
            ?.resolveFailure()
            ?: 0

    suspend fun findTopVisibleHistoryItem(): Int =
        getTopVisibleHistoryItemPosition(UseCase.None)
            ?.resolveFailure()
            ?: 0

    fun gatherSwipeAnalytics(position: Int) {
        gatherSwipeDirection(position)
        gatherSwipeCount()
        gatherUniqueSwipeCount()
    }

    fun setIsReceiptAvailable(id: Long, isAvailable: Boolean) {
        _transactionReceipt.value = TransactionReceiptPresentation(id, isAvailable)
    }

    // Reloads the account and its history when a transaction confirmation push concerns this account.
    private suspend fun updateAccountIfOutdated(message: PushMessage) {
        // Any other push type returns before the selected account is read.
        if (message.type != "trnconfirm") {
            return
        }

        // A failed lookup falls back to Account.EMPTY, which then goes through the same id check.
        val selectedAccount = getSelectedAccount(UseCase.None).resolveFailure() ?: Account.EMPTY

        if (selectedAccount.id == accountId) {
            // Both refreshes are launched without being awaited, so they run concurrently.
            loadAccount(force = true)
            updateHistory(force = true)
        }
    }

    private fun loadAccount(force: Boolean = false) = viewModelScope.launch {
        // Unlike observeAccount, this result is non-null; its value is dropped and only a Left is
        // posted.
        getAccount(accountId, null, force)
            .resolveFailure()
    }

    private fun gatherSwipeDirection(position: Int) {
        if (position != previousDetailsPosition) {
            // A lower index than before counts as forward: going from 3 to 2 reports true, from 2
            // to 3 reports false. An unchanged index reports nothing, but the field is still
            // updated.
            val isForward = position < previousDetailsPosition

            analytics.userDidSwipeDetails(isForward)
        }

        previousDetailsPosition = position
    }

    private fun gatherSwipeCount() {
        // The first call only raises the count to 1. The second reports 1 and the third reports 2,
        // so each report is the number of earlier swipes.
        if (swipesCount > 0) {
            analytics.userDidSwipeDetails(swipesCount)
        }

        swipesCount++
    }

    private fun gatherUniqueSwipeCount() {
        // Cancelling first means only a position held for two seconds reaches the count. The first
        // settled page reports nothing and sets the count to 1; the next one reports 1. The timer
        // runs on Dispatchers.IO, so the counter changes off the main thread.
        counterJob?.cancel()
        counterJob = viewModelScope.launch(Dispatchers.IO) {
            delay(TWO_SECONDS)

            if (uniqueSwipesCount > 0) {
                analytics.userDidSeeDetailsForTwoSeconds(uniqueSwipesCount)
            }

            uniqueSwipesCount++
        }
    }

    /**
     * Wrapped as an arch-core Function because that is the type this Transformations.map call
     * takes.
     */
    private fun accountMapping(): Function<Account, AccountPresentation> =
        Function { it.toAccountPresentation() }

    // A Left is posted as a failure and gives null; a Right gives its value.
    private fun <T> Either<Failure<*>, T>.resolveFailure(): T? = when (this) {
        is Either.Left -> {
            postFailure(a)
            null
        }
        is Either.Right -> b
    }
}
