/*
 * Backs the home screen: it exposes the account pages, the selected account and its position, and
 * the unread notification count as LiveData fed by observing use cases, and writes the selection
 * back when the pager moves. Loading first fetches the active Google Pay wallet id and then fills
 * the accounts cache that the accounts stream follows. initGPay may swap in a wallet-id use case
 * bound to a Google Pay repository, and the loading coroutine waits for initialization before
 * reading it. It also asks for the notifications permission once and stores that it asked.
 */
package org.dorvorix.core.clean.feature.ui.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.extension.getAppConfig
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.ObserveSelectedAccountPosition
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.UpdateSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveWalletId
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayController
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayViewModelController
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.IsNotificationsPermissionRequested
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.SaveNotificationsPermissionRequested
import org.dorvorix.core.clean.feature.sdk.tile.domain.interactor.ObserveUnreadCount
import org.dorvorix.core.clean.feature.ui.home.converter.toPresentations
import org.dorvorix.core.clean.feature.ui.home.model.AccountPresentation
import org.dorvorix.core.clean.feature.ui.permission.PermissionStatusInspector
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.either.Either
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class HomeViewModel(
    private val getAccounts: GetAccounts,
    private val observeAccounts: ObserveAccounts,
    private var getActiveWalletId: GetActiveWalletId,
    private val observeUnreadCount: ObserveUnreadCount,
    private val updateSelectedAccount: UpdateSelectedAccount,
    private val observeSelectedAccount: ObserveSelectedAccount,
    private val observeSelectedAccountPosition: ObserveSelectedAccountPosition,
    private val isNotificationsPermissionRequested: IsNotificationsPermissionRequested,
    private val saveNotificationsPermissionRequested: SaveNotificationsPermissionRequested,
    private val permissionRequestFailureHandler: PermissionRequestFailureHandler
) : BaseViewModel(), GPayController by GPayViewModelController() {

    /**
     * The pages of the accounts pager; it follows the accounts cache, which a load fills.
     */
    val accounts: LiveData<List<AccountPresentation>> = liveData {
        // A failed observe leaves this LiveData without any value; otherwise each list from the
        // source is mapped to presentations.
        observeAccounts(None).getOrNull()?.let { source ->
            emitSource(Transformations.map(source) { it.toPresentations() })
        }
    }

    /**
     * Before any account has been viewed there is no selection to follow, which is no failure.
     */
    val selectedAccount: LiveData<Account> = liveData {
        observeSelectedAccount(None).getOrNull { }?.let { emitSource(it) }
    }

    val selectedAccountPosition: LiveData<Int> = liveData {
        observeSelectedAccountPosition(None).getOrNull { }?.let { emitSource(it) }
    }

    val unreadNotificationCount: LiveData<Long> = liveData {
        // A failure falls back to an empty MutableLiveData, so observers get no count instead of
        // an error.
        emitSource(observeUnreadCount(None).getOrNull() ?: MutableLiveData())
    }

    override fun initGPay(context: Context, scope: Scope) {
        // getActiveWalletId is a var so that it can be replaced here; the swap happens only with
        // the feature enabled in the app config, NFC hardware present and no earlier
        // initialization.
        if (getAppConfig().googlePayPushProvisioning &&
            AndroidUtils.isNfcHardwareAvailable(context) &&
            isInitialized.not()
        ) {
            val repository = scope.get<GPayGoogleRepository> { parametersOf(context) }
            getActiveWalletId = getKoin().scopeRegistry.rootScope.get { parametersOf(repository) }
        }
        // Set even when the conditions fail, so a later call never retries the swap and the
        // constructor's use case stays in use.
        isInitialized = true
    }

    /**
     * Loads the accounts with the active Google Pay wallet id, if there is one; the pager gets
     * them through the accounts cache.
     */
    fun launchAccountsLoading() = viewModelScope.launchWithLoading {
        // getActiveWalletId is read only after this returns, so a replacement made by initGPay
        // before then is the one called.
        waitForInitialization()
        val walletId = when (val result = getActiveWalletId(None)) {
            is Either.Left -> null
            is Either.Right -> result.b
        } as? String ?: String.empty()
        getAccounts(walletId).getOrNull()
    }

    /**
     * Makes the account on the page now shown the selected one. Positions outside the list are
     * ignored.
     */
    fun updateSelectedAccount(previousPosition: Int, position: Int) {
        // Also returns when the accounts have not been delivered yet; with three pages, position 3
        // gives null and nothing is updated.
        val account = accounts.value?.getOrNull(position) ?: return
        viewModelScope.launch { updateSelectedAccount.invoke(account.id).getOrNull() }
    }

    /**
     * Asks for the notifications permission once; later visits of home do not ask again.
     */
    fun requestNotificationsPermission(inspector: PermissionStatusInspector) = viewModelScope.launch {
        // A failed read gives null, which is not true, so the permission check goes ahead.
        if (isNotificationsPermissionRequested(None).getOrNull() == true) return@launch
        inspector.isGranted().fold(
            ifLeft = { error -> permissionRequestFailureHandler.handle(error) },
            ifRight = { }
        )
        // Saved whatever isGranted returned, so a failed check still counts as having asked.
        saveNotificationsPermissionRequested(None)
    }
}
