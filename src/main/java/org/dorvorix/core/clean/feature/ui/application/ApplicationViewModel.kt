/*
 * Ties app-wide work to a view model: it hands out the Application, runs blocking-status fetches
 * and event logging in viewModelScope, and wipes six feature caches in a separate scope. Cache
 * clearing runs automatically in onCleared and can also be started by callers.
 */
package org.dorvorix.core.clean.feature.ui.application

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.independentScope
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ClearAccountsCache
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.ClearNotificationsCache
import org.dorvorix.core.clean.feature.sdk.statements.domain.interactor.ClearStatementsCache
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.FetchBlockingStatus
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.ClearTopupPopularAmountsCache
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.ClearTransactionsCache
import org.dorvorix.epin.domain.interactor.ClearEPinCardsCache
import org.dorvorix.event.log.sdk.domain.interactor.Log
import org.dorvorix.ui.viewmodel.SimpleViewModel

class ApplicationViewModel(
    private val _application: Application,
    private val fetchBlockingStatus: FetchBlockingStatus,
    private val log: Log,
    private val clearAccountsCache: ClearAccountsCache,
    private val clearTransactionsCache: ClearTransactionsCache,
    private val clearNotificationsCache: ClearNotificationsCache,
    private val clearTopupPopularAmountsCache: ClearTopupPopularAmountsCache,
    private val clearStatementsCache: ClearStatementsCache,
    private val clearEPinCardsCache: ClearEPinCardsCache
) : SimpleViewModel() {

    /**
     * clearCache launches in independentScope rather than viewModelScope, because viewModelScope
     * is already cancelled by the time onCleared runs.
     */
    override fun onCleared() {
        clearCache()

        super.onCleared()
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller uses
     * the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApp(): T = _application as T

    /**
     * Makes the inherited withLoading callable from outside this class, passing the given job
     * straight to the parent.
     */
    public override fun withLoading(job: Job): Job = super.withLoading(job)

    // Each cache is cleared in turn; failures are posted via postFailure
    fun clearCache(): Job = independentScope.launch {
        // The six calls run one after another in this order inside a single coroutine, and each
        // getOrNull result is discarded.
        run { clearAccountsCache(UseCase.None).getOrNull<UseCase.None>() }
        run { clearTransactionsCache(UseCase.None).getOrNull<UseCase.None>() }
        run { clearNotificationsCache(UseCase.None).getOrNull<UseCase.None>() }
        run { clearTopupPopularAmountsCache(UseCase.None).getOrNull<UseCase.None>() }
        run { clearStatementsCache(UseCase.None).getOrNull<UseCase.None>() }
        run { clearEPinCardsCache(UseCase.None).getOrNull<UseCase.None>() }
    }

    /**
     * Returns the Job so callers can join or cancel it; it is also cancelled when the view model
     * is cleared.
     */
    fun updateBlockingStatus(): Job = viewModelScope.launch {
        fetchBlockingStatus(UseCase.None).getOrNull<UseCase.None>()
    }

    /**
     * Fire-and-forget: no Job is returned and the log result is discarded.
     */
    fun logEvent(event: Event<*>) {
        viewModelScope.launch {
            log(event).getOrNull<UseCase.None>()
        }
    }
}
