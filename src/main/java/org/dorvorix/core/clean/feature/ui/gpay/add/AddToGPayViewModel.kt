/*
 * Drives the screen that adds a payment card to Google Pay: it loads the accounts eligible for
 * Google Pay, picks one, lists that account's cards, picks a card and tokenizes it with the
 * entered PIN. Selection cascades through observers registered in init, where accounts sets
 * selectedAccount, which fills _paymentCards, which sets selectedCard. initGPay must run before
 * accounts load, because loadAccounts calls waitForInitialization and initGPay may swap in
 * repository-bound use cases. Activity results come back through the two result handlers and are
 * posted as GPay events or failures.
 */
package org.dorvorix.core.clean.feature.ui.gpay.add

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account as AccountDomain
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetEligibleForGPayAccounts
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.RegisterGPayWalletDataChangedListener
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.TokenizeCard
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayController
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayViewModelController
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetResidenceAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress
import org.dorvorix.core.clean.feature.ui.gpay.add.converter.toCardPresentation
import org.dorvorix.core.clean.feature.ui.gpay.model.CardPresentation
import org.dorvorix.core.model.Account
import org.dorvorix.core.utils.AndroidUtils
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import kotlin.coroutines.coroutineContext

/**
 * The two use cases are var because initGPay can replace them with instances bound to a
 * GPayGoogleRepository.
 */
class AddToGPayViewModel(private val defaultAccountId: Long,
                         private val getClientResidenceAddress: GetResidenceAddress,
                         private var getEligibleForGPayAccounts: GetEligibleForGPayAccounts,
                         private var tokenizeCard: TokenizeCard)
    : BaseViewModel(), GPayController by GPayViewModelController() {

    companion object {

        private const val COMA = ", "
    }

    /**
     * Assigned only when initGPay's provisioning and NFC checks pass.
     */
    private lateinit var registerGPayWalletListener: RegisterGPayWalletDataChangedListener

    /**
     * Loading runs in viewModelScope rather than the builder's scope. The builder starts at
     * construction because init observes this forever.
     */
    val accounts: LiveData<List<Account>> = liveData {
        viewModelScope.launchWithLoading {
            loadAccounts()
        }
        emitSource(_accounts.map(AccountsTransform()))
    }

    val paymentCards: LiveData<List<CardPresentation>> = liveData {
        emitSource(_paymentCards)
    }

    /**
     * Loads in the builder's own coroutine context and emits once; nothing here observes it, so it
     * loads only when the UI observes it.
     */
    val billingAddress: LiveData<String> = liveData {
        CoroutineScope(coroutineContext).launchWithLoading {
            emit(loadClientBillingAddress())
        }
    }

    val selectedAccount = MutableLiveData<Account>()

    val selectedCard = MutableLiveData<CardPresentation>()

    /**
     * Sent to tokenization, and null becomes an empty string.
     */
    val pin = MutableLiveData<String>()
    val reenterPin = MutableLiveData<String>()

    private val _accounts = MutableLiveData<List<AccountDomain>>()
    private val _paymentCards = MutableLiveData<List<CardPresentation>>()

    // Selects the account with the given default id (0 means none), otherwise the main account
    private val accountsObserver = Observer<List<Account>> { list ->
        defaultAccountId.takeIf { defaultAccountId -> defaultAccountId != 0L }?.let {
            // Example: id 0, or an id missing from the list, falls back to the main account; with
            // no main account the first is taken, and an empty list leaves the selection
            // unchanged.
            list.find { it.id == defaultAccountId }
        }?.let { selectedAccount.value = it } ?: list select { it.isMain }
    }
    private val selectedAccountObserver = Observer<Account> { account ->
        val accountDomain = _accounts.value?.firstOrNull { it.id == account.id }
        // The plastic card comes before the virtual card, and empty cards are skipped, so the
        // plastic card is selected first.
        val paymentCards = mutableListOf<PaymentCard>().apply {
            accountDomain?.run {
                plasticCard.takeIf { it.isNotEmpty() }?.let { add(it) }
                virtualCard.takeIf { it.isNotEmpty() }?.let { add(it) }
            }
        }
        _paymentCards.value = paymentCards.map { it.toCardPresentation() }
    }
    /**
     * An empty card list sets selectedCard to null.
     */
    private val paymentCardsObserver = Observer<List<CardPresentation>> { list ->
        selectedCard.value = list.firstOrNull()
    }

    /**
     * These forever-observers form the selection chain and must be removed in onCleared, or they
     * outlive the view model.
     */
    init {
        accounts.observeForever(accountsObserver)
        selectedAccount.observeForever(selectedAccountObserver)
        paymentCards.observeForever(paymentCardsObserver)
    }

    override fun initGPay(context: Context, scope: Scope) {
        with(appConfig) {
            // isInitialized is set below even when this block is skipped, so setup runs at most
            // once and initialization is still marked done.
            if (googlePayPushProvisioning && AndroidUtils.isNfcHardwareAvailable(context) && !isInitialized) {
                val repository = scope.get<GPayGoogleRepository>(parameters = { parametersOf(context) })
                // Both use cases are resolved from the root scope with the repository as
                // parameter, replacing the constructor ones.
                getEligibleForGPayAccounts = koin.scopeRegistry.rootScope.get(parameters = { parametersOf(repository) })
                tokenizeCard = koin.scopeRegistry.rootScope.get(parameters = { parametersOf(repository) })
                registerGPayWalletListener = RegisterGPayWalletDataChangedListener(repository)
                viewModelScope.launch {
                    // Each wallet data change reloads accounts, which re-runs the whole selection
                    // chain.
                    registerGPayWalletListener {
                        viewModelScope.launch {
                            loadAccounts()
                        }
                    }
                }
            }
            isInitialized = true
        }
    }

    override fun onCleared() {
        accounts.removeObserver(accountsObserver)
        selectedAccount.removeObserver(selectedAccountObserver)
        paymentCards.removeObserver(paymentCardsObserver)
        super.onCleared()
    }

    /**
     * Does nothing without a selected card, and the tokenization result is discarded; the outcome
     * arrives through onTokenizationResult.
     */
    fun addToGPay(activity: Activity) = viewModelScope.launchWithLoading {
        val types = selectedCard.value ?: return@launchWithLoading
        tokenizeCard.invoke(activity, types.id, pin.value ?: "")
            .getOrNull<UseCase.None>()
    }

    fun onTokenizationResult(resultCode: Int) {
        when (resultCode) {
            RESULT_OK -> forcePostEvent(GPayEvent.TokenizationSuccess())
            // Cancelling tokenization is not an error.
            RESULT_CANCELED -> Unit
            else -> forcePostFailure(GPayFailure.CanNotAddCardToGPay())
        }
    }

    fun onDefaultNfcAppResult(resultCode: Int) {
        when (resultCode) {
            RESULT_OK -> forcePostEvent(GPayEvent.GPayIsDefaultForNfc())
            // Unlike tokenization, cancelling the default-NFC request counts as a failure.
            RESULT_CANCELED -> forcePostFailure(GPayFailure.SetGPayForNfcError())
            else -> forcePostFailure(GPayFailure.UnexpectedError())
        }
    }

    fun selectCard(cardType: PaymentCard.Type) {
        // Becomes null if no card of that type is listed.
        selectedCard.value = paymentCards.value?.firstOrNull { it.type == cardType }
    }

    private suspend fun loadClientBillingAddress(): String {
        // On failure the billing address is an empty string.
        val address = getClientResidenceAddress(UseCase.None).getOr<ClientAddress> { return String.empty() }
        return buildString {
            // Example: postal code 12345, line one "1 Main St", empty line two, city "Town",
            // country "X" gives a newline followed by "12345, 1 Main St, Town, X".
            appendLine()
            append(address.postalCode).append(COMA)
                    .append(address.lineOne).append(COMA)
            if (address.lineTwo.isNotEmpty()) {
                append(address.lineTwo).append(COMA)
            }
            append(address.city).append(COMA)
                    .append(address.country.name)
        }
    }

    private suspend fun loadAccounts() {
        waitForInitialization()
        // A failed fetch yields an empty list, which clears the cards.
        _accounts.value = getEligibleForGPayAccounts(UseCase.None).getOr<List<AccountDomain>> { emptyList() }
    }

    /**
     * Falls back to the first account when no account matches, and does nothing on an empty list.
     */
    private infix fun List<Account>.select(predicate: (Account) -> Boolean) {
        val account = find(predicate) ?: firstOrNull() ?: return
        selectedAccount.value = account
    }
}
