/*
 * Drives a Google Pay settings screen for one account. It loads the account name, the wallet's
 * tokenized cards and a formatted residence address into LiveData, and starts set-as-default and
 * delete flows for the selected card. initGPay rebuilds the three wallet use cases around a
 * repository bound to the given context, but only when push provisioning is enabled and NFC is
 * present. It also registers a wallet-change listener that reloads the account and its cards.
 * Suspend paths call waitForInitialization before using those use cases, and activity results come
 * back through the two result methods, which post events or failures.
 */
package org.dorvorix.core.clean.feature.ui.gpay.settings

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.koin.koin
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.event.GPayEvent
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.DeleteCardFromGPay
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetTokenizedCards
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.RegisterGPayWalletDataChangedListener
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.SetCardAsDefault
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.TokenizedCard
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayController
import org.dorvorix.core.clean.feature.sdk.gpay.ui.GPayViewModelController
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetResidenceAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress
import org.dorvorix.core.clean.feature.ui.gpay.settings.converter.toCardPresentation
import org.dorvorix.core.clean.feature.ui.gpay.settings.model.TokenizedCardPresentation
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.either.getOr
import org.dorvorix.either.getOrNull
import org.dorvorix.either.map
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * The wallet use cases are var so that initGPay can replace the injected instances with ones built
 * on a single context-bound repository.
 */
class GPaySettingsViewModel(
    private val accountId: Long,
    private val getAccount: GetAccount,
    private val getClientResidenceAddress: GetResidenceAddress,
    private var getTokenizedCards: GetTokenizedCards,
    private var deleteCardFromGPay: DeleteCardFromGPay,
    private var setCardAsDefault: SetCardAsDefault,
) : BaseViewModel(), GPayController by GPayViewModelController() {

    companion object {
        /**
         * Separator placed between the address parts in loadClientMailingAddress.
         */
        private const val COMA = ", "
    }

    /**
     * Assigned only inside initGPay when both checks pass; otherwise it stays unset and is never
     * read.
     */
    private lateinit var registerGPayWalletListener: RegisterGPayWalletDataChangedListener

    /**
     * The liveData builder runs once an observer becomes active: it forwards _billingAddress and
     * then starts the address load, so nothing is fetched until the screen observes this value.
     */
    val mailingAddress: LiveData<String> = liveData {
        emitSource(_billingAddress)
        this@GPaySettingsViewModel.loadClientMailingAddress()
    }

    /**
     * Loads without forcing; a successful load also fills paymentCards, so observing this value is
     * what first populates the card list.
     */
    val accountName: LiveData<String> = liveData {
        emitSource(_accountName)
        viewModelScope.launchWithLoading { loadAccount(false) }
    }

    private val _paymentCards = MutableLiveData<List<TokenizedCardPresentation>>()
    val paymentCards: LiveData<List<TokenizedCardPresentation>> = _paymentCards

    /**
     * Public and mutable; selectCard writes it, and both wallet actions read only its type.
     */
    val selectedCard = MutableLiveData<TokenizedCardPresentation?>()

    private val _billingAddress = MutableLiveData<String>()
    private val _accountName = MutableLiveData<String>()

    /**
     * isInitialized is set to true whether or not the checks pass. A second call therefore does
     * nothing, and with the flag off or no NFC the injected use cases stay in use.
     */
    override fun initGPay(context: Context, scope: Scope) {
        if (appConfig.googlePayPushProvisioning && AndroidUtils.isNfcHardwareAvailable(context)) {
            if (not(isInitialized)) {

                // The repository gets the context as a parameter. Each use case below is resolved
                // from the root scope with this same repository, so all three share it.
                val repository = scope.get<GPayGoogleRepository>(
                    GPayGoogleRepository::class,
                    null
                ) { parametersOf(context) }

                this@GPaySettingsViewModel.deleteCardFromGPay = koin.scopeRegistry.rootScope.get(
                    DeleteCardFromGPay::class,
                    null
                ) { parametersOf(repository) }

                this@GPaySettingsViewModel.getTokenizedCards = koin.scopeRegistry.rootScope.get(
                    GetTokenizedCards::class,
                    null
                ) { parametersOf(repository) }

                this@GPaySettingsViewModel.setCardAsDefault = koin.scopeRegistry.rootScope.get(
                    SetCardAsDefault::class,
                    null
                ) { parametersOf(repository) }

                registerGPayWalletListener = RegisterGPayWalletDataChangedListener(repository)

                // Each wallet data change launches loadAccount(true), which forces a fresh account
                // fetch and then reloads the cards.
                viewModelScope.launch {
                    registerGPayWalletListener {
                        viewModelScope.launch { loadAccount(true) }
                    }
                }
            }
        }
        isInitialized = true
    }

    fun selectCard(cardType: PaymentCard.Type) {
        // Takes the first card of that type. It yields null if the cards are not loaded yet or
        // none match, and set-default and delete then do nothing.
        selectedCard.value = paymentCards.value?.firstOrNull { it.type == cardType }
    }

    /**
     * A failure is posted through postFailure, and a success value is discarded; the real outcome
     * arrives later through onSetCardAsDefaultResult.
     */
    fun setCardAsDefault(activity: Activity) = viewModelScope.launchWithLoading {
        waitForInitialization()

        val cardType = selectedCard.value?.type
        if (cardType != null) {
            setCardAsDefault(activity, accountId, cardType)
                .getOrNull(::postFailure) as? UseCase.None
        }
    }

    /**
     * RESULT_OK posts CardSetAsDefault, RESULT_CANCELED posts SetAsDefaultCancelled as a failure,
     * and any other code posts UnexpectedError.
     */
    fun onSetCardAsDefaultResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> forcePostEvent(GPayEvent.CardSetAsDefault())
            Activity.RESULT_CANCELED -> forcePostFailure(GPayFailure.SetAsDefaultCancelled())
            else -> forcePostFailure(GPayFailure.UnexpectedError())
        }
    }

    /**
     * Same flow as setCardAsDefault, and its outcome is reported through onDeleteCardResult.
     */
    fun deleteCardFromGPay(activity: Activity) = viewModelScope.launchWithLoading {
        waitForInitialization()

        val cardType = selectedCard.value?.type
        if (cardType != null) {
            deleteCardFromGPay(activity, accountId, cardType)
                .getOrNull(::postFailure) as? UseCase.None
        }
    }

    /**
     * Unlike the set-default result, a cancel here posts nothing.
     */
    fun onDeleteCardResult(resultCode: Int) {
        when (resultCode) {
            Activity.RESULT_OK -> forcePostEvent(GPayEvent.CardRemoved())
            Activity.RESULT_CANCELED -> Unit // nothing to do
            else -> forcePostFailure(GPayFailure.UnexpectedError())
        }
    }

    /**
     * force is passed to getAccount. Cards load only after a name is obtained, so a failed account
     * fetch leaves the card list as it was.
     */
    internal suspend fun loadAccount(force: Boolean) {
        waitForInitialization()

        val accountName = getAccount(accountId, null, force)
            .map { it.name }
            .getOr(::postFailure) as? String

        if (accountName != null) {
            _accountName.value = accountName
            loadTokenizedCards()
        }
    }

    /**
     * When the result is not a list, for example after a failure has been posted, the cast gives
     * null. The card list is then set to empty rather than kept.
     */
    private suspend fun loadTokenizedCards() {
        _paymentCards.value =
            (getTokenizedCards(accountId)
                .getOr(::postFailure) as? List<TokenizedCard>
                    ?: emptyList())
                .map { it.toCardPresentation() }
    }

    /**
     * With postal code 12345, line one "Main St 1", empty line two and city "Town", the text is a
     * line break, then "12345, Main St 1, Town, " and the country name.
     */
    private fun loadClientMailingAddress() = viewModelScope.launchWithLoading {
        (getClientResidenceAddress(UseCase.None).getOr(::postFailure) as? ClientAddress)?.also { clientAddress ->
            _billingAddress.value =
                StringBuilder()
                    .appendLine()
                    .append(clientAddress.postalCode)
                    .append(COMA)
                    .append(clientAddress.lineOne)
                    .append(COMA)
                    .apply {
                        // An empty second line is skipped together with its separator, so no
                        // doubled ", " appears.
                        if (clientAddress.lineTwo.isNotEmpty()) {
                            append(clientAddress.lineTwo).append(COMA)
                        }
                    }
                    .append(clientAddress.city)
                    .append(COMA)
                    .append(clientAddress.country.name)
                    .toString()
        }
    }
}
