/*
 * Drives the account settings screen: it loads one account, renders the settings available for it
 * and reports its Google Pay status, then runs the rename, set-default, close and in-control
 * actions on that account. initGPay may swap the injected wallet use cases for ones built over a
 * Google Pay repository, and it registers a listener that reloads the options when wallet data
 * changes. loadAvailableOptions fills the shared lateinit account and paymentCards, so it must
 * finish before any action method or openInControlSettings runs. Each successful action posts an
 * event and calls clientEngaging.submitAction, and every failure goes through postFailure.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CloseAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.RenameAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SetAccountAsDefault
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.client.domain.interactor.GetClientConfig
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveWalletId
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.HasTokenizedCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.IsAccountEligibleForGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.RegisterGPayWalletDataChangedListener
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayController
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayViewModelController
import org.dorvorix.core.clean.feature.ui.account.settings.event.AccountSettingsEvent
import org.dorvorix.core.clean.feature.ui.account.settings.model.AccountInControlPresentation
import org.dorvorix.core.clean.feature.ui.account.settings.model.defineAccountSettingsPresentation
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.either.Either
import org.dorvorix.either.getOr
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal class AccountSettingsViewModel(
    private val accountId: Long,
    private val getAccount: GetAccount,
    private val getSelectedAccount: GetSelectedAccount,
    private val setAccountAsDefault: SetAccountAsDefault,
    private val renameAccount: RenameAccount,
    private val closeAccount: CloseAccount,
    private val getClientConfig: GetClientConfig,
    private val clientEngaging: ClientEngaging,
    private var getActiveWalletId: GetActiveWalletId,
    private var hasTokenizedCard: HasTokenizedCard,
    private var isAccountEligibleForGPay: IsAccountEligibleForGPay,
) : BaseViewModel(), GPayController by GPayViewModelController() {

    /**
     * Reassigned on every reload by loadAccount, and becomes Account.EMPTY when the fetch fails.
     */
    lateinit var account: Account
    private lateinit var paymentCards: List<PaymentCard>
    /**
     * Assigned only inside initGPay's enabled branch, so it stays uninitialized when Google Pay is
     * off.
     */
    private lateinit var registerGPayWalletListener: RegisterGPayWalletDataChangedListener

    override fun initGPay(context: Context, scope: Scope) {
        // Non-short-circuit `and` always evaluates isInitialized. The injected GPay use cases
        // are replaced only when push provisioning is enabled, NFC hardware exists and
        // initialization has not yet run.
        if ((appConfig.googlePayPushProvisioning && AndroidUtils.isNfcHardwareAvailable(context)) and
            !isInitialized
        ) {
            // The repository comes from the caller's scope, built with the context; the three use
            // cases come from the global Koin container, each built over that same repository.
            val repository: GPayGoogleRepository =
                scope.get { parametersOf(context) }
            getActiveWalletId =
                koin.get { parametersOf(repository) }
            hasTokenizedCard =
                koin.get { parametersOf(repository) }
            isAccountEligibleForGPay =
                koin.get { parametersOf(repository) }

            registerGPayWalletListener = RegisterGPayWalletDataChangedListener(repository)
            viewModelScope.launch {
                // Reload the settings whenever the wallet data changes
                registerGPayWalletListener {
                    // This reload uses loadAvailableOptions directly, not
                    // launchAvailableOptionsLoading, so wallet-triggered refreshes go through no
                    // launchWithLoading call.
                    viewModelScope.launch {
                        loadAvailableOptions()
                    }
                }
            }
        }
        // Set even when the branch is skipped, so a second call never rebuilds the repository, and
        // the use cases passed to the constructor stay in use.
        isInitialized = true
    }

    fun launchAvailableOptionsLoading() = viewModelScope.launchWithLoading {
        loadAvailableOptions()
    }

    /**
     * The account must load before the presentation is built, and the settings event is posted
     * before any Google Pay status event.
     */
    suspend fun loadAvailableOptions() {
        loadAccount()
        val accountSettings = defineAccountSettingsPresentation(account, paymentCards)
        postEvent(AccountSettingsEvent.RenderAvailableSettings(accountSettings))
        loadGPayStatus()
    }

    private suspend fun loadAccount() {
        // Awaited before any Google Pay use case is called.
        waitForInitialization()
        // On failure the failure is posted and the cast yields null, so the wallet id falls back
        // to an empty string.
        val walletId: String =
            getActiveWalletId(UseCase.None).getOr(::postFailure) as? String
                ?: String.empty()
        // Falling back to Account.EMPTY lets the rest of the reload still run after a posted
        // failure.
        account = getAccount(walletId).getOr(::postFailure) as? Account ?: Account.EMPTY
        // Always two entries, plastic card first, then virtual card.
        paymentCards = listOf(
            account.plasticCard,
            account.virtualCard
        )
    }

    private suspend fun getAccount(walletId: String? = null): Either<Failure<*>, Account> {
        // An accountId of 0 selects the currently selected account, and walletId is ignored on
        // that branch.
        return if (accountId == 0L) getSelectedAccount(UseCase.None) else getAccount(
            accountId,
            walletId,
            true
        )
    }

    private suspend fun loadGPayStatus() {
        // The tokenized check wins, so eligibility is queried only when no card is tokenized; if
        // both return false, Unavailable is posted.
        when {
            hasTokenizedCard(account) -> postEvent(GPayEvent.SettingsGPay())
            isEligible(account) -> postEvent(GPayEvent.CanAddCardToGPay())
            else -> postFailure(GPayFailure.Unavailable())
        }
    }

    fun setAsDefault() = viewModelScope.launchWithLoading {
        setAccountAsDefault(account.id).getOr(::postFailure).let {
            // A failure was already posted by getOr, so only a UseCase.None result reloads and
            // records the action; the reload runs in its own coroutine, so submitAction does not
            // wait for it.
            if (it !is UseCase.None) return@launchWithLoading
            launchAvailableOptionsLoading()
            clientEngaging.submitAction()
        }
    }

    fun renameAccount(newName: String) = viewModelScope.launchWithLoading {
        renameAccount(RenameAccount.Params(account.id, newName)).getOr(::postFailure).let {
            if (it !is UseCase.None) return@launchWithLoading
            postEvent(AccountSettingsEvent.RenameAccountEvent())
            clientEngaging.submitAction()
        }
    }

    fun openInControlSettings() {
        val accountId = account.id
        // The first card with a positive in-control id is used, so the plastic card wins when both
        // have one; first throws NoSuchElementException when neither does.
        val inControlCpnId = paymentCards.first { it.inControlCpnId > 0 }.inControlCpnId
        val accountName = account.name
        val currencySymbol = account.currency.symbol
        val accountInControl =
            AccountInControlPresentation(accountId, inControlCpnId, accountName, currencySymbol)
        postEvent(AccountSettingsEvent.InControlSettings(accountInControl))
    }

    fun closeAccount() = viewModelScope.launchWithLoading {
        closeAccount(account.id).getOr(::postFailure).let { result ->
            if (result !is UseCase.None) return@launchWithLoading
            // The close event is posted only after the account closes and the client config then
            // loads; a failure at either step stops here.
            getClientConfig(UseCase.None).getOr(::postFailure).let { config ->
                if (config !is ClientConfig) return@launchWithLoading
                postEvent(AccountSettingsEvent.CloseAccountEvent())
                clientEngaging.submitAction()
            }
        }
    }

    private suspend fun isEligible(account: Account): Boolean {
        // A failed check posts its failure and counts as not eligible.
        return isAccountEligibleForGPay(account.id).getOr(::postFailure) as? Boolean ?: false
    }

    private suspend fun hasTokenizedCard(account: Account): Boolean {
        // A failed check posts its failure and counts as not tokenized.
        return hasTokenizedCard(account.id).getOr(::postFailure) as? Boolean ?: false
    }
}
