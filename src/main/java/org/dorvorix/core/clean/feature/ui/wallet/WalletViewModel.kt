/*
 * Loads the user's own accounts and other accounts through the injected use cases and exposes them
 * as LiveData of presentation models. Own accounts are split into non-supervised and supervised
 * lists. The first observation of dipAccounts or otherAccounts starts a non-forced load, and
 * loadAccounts reloads both. initGPay can replace the GPay use cases with ones built on a Google
 * Pay repository and subscribe to wallet changes, which force a reload. The check methods count
 * the loaded accounts and then post either an event or a failure.
 */
package org.dorvorix.core.clean.feature.ui.wallet

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.not
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.clean.base.extension.getAppConfig
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOtherAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveWalletId
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.HasEligibleAccountForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.RegisterGPayWalletDataChangedListener
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayController
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayViewModelController
import org.dorvorix.core.clean.feature.ui.wallet.converter.toAccountPresentation
import org.dorvorix.core.clean.feature.ui.wallet.converter.toOtherAccountPresentation
import org.dorvorix.core.clean.feature.ui.wallet.event.WalletEvent
import org.dorvorix.core.clean.feature.ui.wallet.failure.WalletFailure
import org.dorvorix.core.clean.feature.ui.wallet.model.DipAccountPresentation
import org.dorvorix.core.clean.feature.ui.wallet.model.OtherAccountPresentation
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.either.Either
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class WalletViewModel(
    private val getDipAccounts: GetAccounts,
    private val getOtherAccounts: GetOtherAccounts,
    private var getActiveWalletId: GetActiveWalletId,
    private var hasEligibleAccountForGPay: HasEligibleAccountForGPay
) : BaseViewModel(), GPayController by GPayViewModelController() {

    /**
     * Assigned only inside the guarded branch of initGPay, so it stays uninitialised when that
     * branch is skipped.
     */
    private lateinit var registerGPayWalletListener: RegisterGPayWalletDataChangedListener

    private val _dipAccounts = MutableLiveData<List<Account>>()
    /**
     * The builder runs when the first observer becomes active. It forwards every list written to
     * _dipAccounts, mapped to presentation models, and then starts the initial non-forced load.
     */
    val dipAccounts: LiveData<List<DipAccountPresentation>> = liveData {
        emitSource(Transformations.map(_dipAccounts) { accounts -> accounts.map { it.toAccountPresentation() } })
        loadDipAccounts(false)
    }

    private val _supervisedAccounts = MutableLiveData<List<Account>>()
    /**
     * No load is started here, because loadDipAccounts fills _supervisedAccounts with the same
     * result that fills _dipAccounts.
     */
    val supervisedAccounts: LiveData<List<DipAccountPresentation>> = liveData {
        emitSource(Transformations.map(_supervisedAccounts) { accounts -> accounts.map { it.toAccountPresentation() } })
    }

    private val _otherAccounts = MutableLiveData<List<OtherAccount>>()
    val otherAccounts: LiveData<List<OtherAccountPresentation>> = liveData {
        emitSource(Transformations.map(_otherAccounts) { accounts -> accounts.map { it.toOtherAccountPresentation() } })
        loadOtherAccounts(false)
    }

    /**
     * isInitialized is set even when the GPay branch is skipped, so a later call never runs the
     * setup again.
     */
    override fun initGPay(context: Context, scope: Scope) {
        if (getAppConfig().googlePayPushProvisioning &&
            AndroidUtils.isNfcHardwareAvailable(context) &&
            isInitialized.not()
        ) {

            val repository = scope.get<GPayGoogleRepository> { parametersOf(context) }

            // initialize operations for gpay
            getActiveWalletId = getKoin().scopeRegistry.rootScope.get { parametersOf(repository) }
            hasEligibleAccountForGPay = getKoin().scopeRegistry.rootScope.get { parametersOf(repository) }
            registerGPayWalletListener = RegisterGPayWalletDataChangedListener(repository)

            // register listener for gpay
            viewModelScope.launch { registerGPayWalletListener { loadDipAccounts(true) } }
        }
        isInitialized = true
    }

    fun loadAccounts(force: Boolean) {
        loadDipAccounts(force)
        loadOtherAccounts(force)
    }

    fun checkAccountCreationPossibility() = viewModelScope.launch {
        // The value is null until dipAccounts has been observed and loaded, so it counts as zero
        // accounts. For example, with a limit of 3 and 2 loaded accounts, the event is posted.
        val accounts = dipAccounts.value ?: emptyList()
        if (getAppConfig().accountCreation && accounts.size < getAppConfig().wallet.creationAccountLimit) {
            postEvent(WalletEvent.AddAccountAvailable())
        } else {
            postFailure(WalletFailure.AddAccountUnavailable)
        }
    }

    fun checkMoveMyFundsPossibility() {
        // For example, 1 own account plus 1 supervised account gives 2, which is greater than 1,
        // so the event is posted. A single account in total posts the failure.
        val accountsAmount = (dipAccounts.value?.size ?: 0) + (supervisedAccounts.value?.size ?: 0)
        if (accountsAmount > MIN_ACCOUNT_FOR_MOVE_MY_FUNDS) {
            postEvent(WalletEvent.MoveMyFundsAvailable())
        } else {
            postFailure(WalletFailure.MoveMyFundsUnavailable)
        }
    }

    private fun loadDipAccounts(force: Boolean) = viewModelScope.launchWithLoading {
        waitForInitialization()
        // On Left the failure is posted and the cast yields null, so the accounts are still
        // requested with an empty wallet id.
        val walletId = when (val result = getActiveWalletId(UseCase.None)) {
            is Either.Left -> postFailure(result.a)
            is Either.Right -> result.b
        } as? String ?: String.empty()
        getDipAccounts(walletId, force).run {
            // A Left posts its failure and, through the same cast fallback, publishes empty lists,
            // which clears any previously shown accounts.
            val accounts = when (this) {
                is Either.Left -> postFailure(this.a)
                is Either.Right -> this.b
            } as? List<Account> ?: emptyList()
            // This is launched as a separate coroutine, so the accounts are published without
            // waiting for the eligibility check.
            checkTokenStatuses()
            // we split accounts into 2 types: nonSupervised and supervised
            accounts.partition { !it.isSupervised }.apply {
                // The first list holds the accounts that match the predicate, which are the
                // non-supervised ones. The second list holds the supervised ones.
                _dipAccounts.value = this.first
                _supervisedAccounts.value = this.second
            }
        }
    }

    private fun loadOtherAccounts(force: Boolean) = viewModelScope.launchWithLoading {
        waitForInitialization()
        getOtherAccounts(force).run {
            // Same fallback as the DorvoRix accounts: a failure is posted and an empty list is
            // published.
            val accounts = when (this) {
                is Either.Left -> postFailure(this.a)
                is Either.Right -> this.b
            } as? List<OtherAccount> ?: emptyList()
            _otherAccounts.value = accounts
        }
    }


    /**
     * Errors from this check are not posted as failures here. The result is handed to handle().
     */
    private fun checkTokenStatuses() =
        viewModelScope.launch { hasEligibleAccountForGPay(UseCase.None).handle() }


    companion object {
        /**
         * The check uses a strict comparison, so moving funds needs at least two accounts counted
         * together.
         */
        private const val MIN_ACCOUNT_FOR_MOVE_MY_FUNDS = 1
    }
}
