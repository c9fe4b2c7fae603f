/*
 * Drives an account-opening screen. Observing availableCurrencies loads fees and per-currency card
 * options in parallel, then picks a currency: the locked one, the caller's choice, the profile
 * currency or the first offered one. The card options, order flags and fees are all re-derived
 * from the selected currency, so the two lookup maps must be filled before a currency is set. The
 * user's choices are kept in plain fields: card types, no-name plastic, ePins and delivery
 * address. createNewAccount reads them, saves the mailing address when plastic is ordered, creates
 * the account, refreshes the client config, then posts an event and analytics.
 */
package org.dorvorix.core.clean.feature.ui.account.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.extension.empty
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CreateNewAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccountAvailableCurrencies
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOpeningAccountFee
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountCards
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountFee
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.client.domain.interactor.GetClientConfig
import org.dorvorix.core.clean.feature.sdk.client.domain.model.ClientConfig
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetMailingCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetCardholderName
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.GetDeliveryAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.interactor.UpdateMailingAddress
import org.dorvorix.core.clean.feature.sdk.profile.domain.model.ClientAddress
import org.dorvorix.core.clean.feature.ui.account.create.converter.toAccountFeesPresentation
import org.dorvorix.core.clean.feature.ui.account.create.converter.toCardsParamsPresentation
import org.dorvorix.core.clean.feature.ui.account.create.converter.toCurrency
import org.dorvorix.core.clean.feature.ui.account.create.converter.toCurrencyPresentation
import org.dorvorix.core.clean.feature.ui.account.create.event.CreateAccountEvent
import org.dorvorix.core.clean.feature.ui.account.create.failure.CreateAccountFailure
import org.dorvorix.core.clean.feature.ui.account.create.model.AccountFeesPresentation
import org.dorvorix.core.clean.feature.ui.account.create.model.CardsOpeningPresentation
import org.dorvorix.core.clean.feature.ui.account.create.model.CurrencyPresentation
import org.dorvorix.core.clean.feature.ui.card.order.converter.toAddressPresentation
import org.dorvorix.core.clean.feature.ui.card.order.converter.toCountryPresentation
import org.dorvorix.core.clean.feature.ui.card.order.model.AddressPresentation
import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation
import org.dorvorix.either.Either
import org.dorvorix.either.failure

class CreateAccountViewModel internal constructor(
    private val lockCurrencyCode: String,
    private val getAccountAvailableCurrencies: GetAccountAvailableCurrencies,
    private val getOpeningAccountFee: GetOpeningAccountFee,
    private val createNewAccount: CreateNewAccount,
    private val getCardholderName: GetCardholderName,
    private val getDeliveryAddress: GetDeliveryAddress,
    private val getMailingCountries: GetMailingCountries,
    private val updateMailingAddress: UpdateMailingAddress,
    private val updateClientConfig: GetClientConfig,
    private val analytics: AnalyticsFacade,
    private val ePinIsEnabled: Boolean
) : BaseViewModel() {

    private val _availableCurrencies: MutableLiveData<List<CurrencyPresentation>> =
        MutableLiveData()

    /**
     * The builder runs on first observation: it forwards _availableCurrencies and then starts the
     * one-time load.
     */
    val availableCurrencies: LiveData<List<CurrencyPresentation>> = liveData {
        emitSource(_availableCurrencies)
        loadAvailableOptions()
    }

    private val _currency: MutableLiveData<CurrencyPresentation> =
        MutableLiveData()

    val currency: LiveData<CurrencyPresentation> = _currency

    private var accountName: String? = null
    var isOrderingPlastic: Boolean = false
        private set
    var isOrderingVirtual: Boolean = false
        private set

    val isCardholderNameVerified: Boolean by lazy {
        ApplicationWrapper.getApp().profileInfoModel.isCardholderNameIsVerified
    }

    private val _isCurrencyLocked: MutableLiveData<Boolean> = MutableLiveData()
    val isCurrencyLocked: LiveData<Boolean> = _isCurrencyLocked

    /**
     * Lookups by the selected currency rely on CurrencyPresentation equality with these keys.
     */
    private var accountCurrencies: Map<CurrencyPresentation, CardsOpeningPresentation> = emptyMap()

    private fun setAccountCurrencies(value: Map<CurrencyPresentation, CardsOpeningPresentation>) {
        accountCurrencies = value
        _availableCurrencies.value = value.map { it.key }
    }

    /**
     * Re-evaluated on every currency change; a currency without an entry yields EMPTY, so every
     * order flag becomes false.
     */
    val cardsOptions = currency.map { accountCurrencies[it] ?: CardsOpeningPresentation.EMPTY }

    val canOrderCard = cardsOptions.map { it.canOpenVirtualCard || it.canOpenPlasticCard }
    val canOrderVirtualCard = cardsOptions.map { it.canOpenVirtualCard }
    val canOrderPlasticCard = cardsOptions.map { it.canOpenPlasticCard }

    fun putAccountName(accountName: String) {
        this.accountName = accountName
    }

    fun putCurrency(value: CurrencyPresentation?) {
        this._currency.value = processCurrency(value)
    }

    /**
     * Assigned in loadAvailableOptions before initDefaultCurrency sets the first currency, so the
     * fees mapping reads it only after that point.
     */
    private lateinit var accountCardFees: Map<CurrencyPresentation, AccountFeesPresentation>
    val fees: LiveData<AccountFeesPresentation> =
        currency.map { accountCardFees[it] ?: AccountFeesPresentation.EMPTY }

    /**
     * Ordering virtual needs a verified cardholder name; on refusal a failure is posted and
     * isOrderingVirtual keeps its previous value.
     */
    fun requestOrderVirtual(orderVirtual: Boolean): Boolean {
        if (!isCardholderNameVerified and orderVirtual) {
            postFailure(CreateAccountFailure.UnverifiedCardholderName())
        } else {
            isOrderingVirtual = orderVirtual
        }
        // False only on refusal: orderVirtual=true with an unverified name gives false; any
        // request with orderVirtual=false gives true.
        return (!orderVirtual).or(isCardholderNameVerified)
    }

    fun requestOrderPlastic(orderPlastic: Boolean): Boolean {
        this.isOrderingPlastic = orderPlastic
        return orderPlastic
    }

    /**
     * Starts true for unverified names, since a named plastic card needs a verified name.
     */
    var isNoNamePlastic = isCardholderNameVerified.not()
        private set

    /**
     * Switching no-name off is refused for unverified names: a failure is posted, the flag stays
     * true and the call returns false.
     */
    fun requestOrderNoNamePlastic(noNamePlastic: Boolean): Boolean {
        if (noNamePlastic or isCardholderNameVerified)
            isNoNamePlastic = noNamePlastic
        else postFailure(CreateAccountFailure.UnverifiedCardholderName())
        return noNamePlastic.or(isCardholderNameVerified.not())
    }

    val cardholder: LiveData<String> = liveData {
        // A failed call or a non-String result shows an empty name.
        emit((getCardholderName(None).getOr() as? String) ?: String.empty())
    }

    val ePinEnabled = liveData { emit(ePinIsEnabled) }

    var virtualEPin = String.empty()
        private set

    fun submitVirtualEPin(pin: String) {
        virtualEPin = pin
    }

    var plasticEPin = String.empty()
        private set

    fun submitPlasticEPin(pin: String) {
        plasticEPin = pin
    }

    private val _deliveryAddress: MutableLiveData<AddressPresentation> = MutableLiveData()
    val deliveryAddress: LiveData<AddressPresentation> = liveData {
        // The fetch is asynchronous, so its result reaches _deliveryAddress after the source is
        // attached and is then forwarded.
        loadDeliveryAddress(0)
        emitSource(_deliveryAddress)
    }

    val deliveryCountries: LiveData<List<CountryPresentation>> = liveData {

        // A failure or an unexpected result type gives an empty country list.
        val result = (getMailingCountries(None).getOr() as? List<ClientCountry>).orEmpty()
        emit(result.map { it.toCountryPresentation() })
    }

    fun submitCardDeliveryAddress(address: AddressPresentation) {
        // Reads the emitted value, which is null until this LiveData is observed; EMPTY stands in
        // for it in the comparison.
        val deliveryAddress = deliveryAddress.value ?: AddressPresentation.EMPTY
        if (address.sameAsRegistrationAddress != deliveryAddress.sameAsRegistrationAddress) {
            // Only a flip of the same-as-registration flag refetches: type 10 when switching to
            // it, 20 when switching away. The fetched address later replaces the value set below.
            loadDeliveryAddress(if (address.sameAsRegistrationAddress) 10 else 20)
        }
        _deliveryAddress.value = address
    }

    fun createNewAccount() = viewModelScope.launchWithLoading {
        // Choices count only if the current currency still offers that card, so a currency switch
        // can drop an earlier selection.
        val requestVirtual = isOrderingVirtual && (canOrderVirtualCard.value ?: false)
        val requestPlastic = isOrderingPlastic && (canOrderPlasticCard.value ?: false)

        // With plastic, a mailing-address save must succeed first. Any failure, including no
        // address set, stops the flow before the account is created.
        if (requestPlastic && updateClientMailingAddress().getOr() !is None) return@launchWithLoading

        // Without a selected currency, nothing is created.
        val currency = currency.value?.toCurrency() ?: return@launchWithLoading

        val newAccount = createNewAccount(
            accountName.orEmpty(), currency,
            requestVirtual, virtualEPin,
            requestPlastic, plasticEPin, isNoNamePlastic
        ).getOr() as? Account ?: return@launchWithLoading
        // Even after the account is created, a failed config refresh skips the event and the
        // analytics.
        if (updateClientConfig(None).getOr() !is ClientConfig) return@launchWithLoading
        // The card flags come from whether the created account actually holds each card, not from
        // what was requested.
        postEvent(
            CreateAccountEvent.NewAccountCreated(
                newAccount.plasticCard.isNotEmpty(),
                newAccount.virtualCard.isNotEmpty(),
                (deliveryAddress.value ?: AddressPresentation.EMPTY).toString()
            )
        )
        // The qualified this is needed because the local currency above shadows the property.
        analyticsAddDipAccount(currencyCode = this@CreateAccountViewModel.currency.value?.code
            ?: CurrencyCode.UNKNOWN.name)
    }

    private fun loadAvailableOptions() = viewModelScope.launchWithLoading {
        // Skips the load once currencies have already been emitted.
        if (availableCurrencies.value != null) return@launchWithLoading

        // Both requests run concurrently; a failure or an unexpected type in either one becomes an
        // empty map below.
        val fees = async { getOpeningAccountFee(None) }
        val available = async { getAccountAvailableCurrencies(None) }


        accountCardFees = (fees.await().getOr() as? Map<Currency, AccountFee>).orEmpty()
            .mapKeys { (currency) -> currency.toCurrencyPresentation() }
            .mapValues { (_, fee) -> fee.toAccountFeesPresentation() }

        val resultMap = (available.await().getOr() as? Map<Currency, AccountCards>).orEmpty()
            .mapKeys { it.key.toCurrencyPresentation() }
            .mapValues { it.value.toCardsParamsPresentation() }
        // This publishes the currency list that processCurrency reads, so it has to precede
        // initDefaultCurrency.
        setAccountCurrencies(resultMap)

        initDefaultCurrency()
    }

    private fun initDefaultCurrency() {
        // An unrecognised lockCurrencyCode leaves the screen unlocked and passes null, so the
        // normal fallback picks the currency.
        val defaultCurrency = CurrencyCode.byCurrencyCode(lockCurrencyCode)
            .takeIf { it != CurrencyCode.UNKNOWN }

        val lockedCurrency = defaultCurrency?.toCurrencyPresentation()
        _isCurrencyLocked.value = lockedCurrency != null
        putCurrency(lockedCurrency)
    }

    /**
     * Example: with a null value, profile currency EUR and offered list [USD, EUR], EUR is chosen.
     * If the profile currency is absent, USD is chosen. Before the list is loaded, the result is
     * null.
     */
    private fun processCurrency(value: CurrencyPresentation?): CurrencyPresentation? {
        val currency = value ?: ApplicationWrapper.getApp().profileInfoModel?.currency
        val list = _availableCurrencies.value ?: return null
        return list.firstOrNull { it == currency } ?: list.firstOrNull()
    }

    private fun analyticsAddDipAccount(currencyCode: String) {
        analytics.dipAccountHasBeenAdded(currencyCode)
        // Matches the requestPlastic condition in createNewAccount, so this event fires only when
        // plastic was both chosen and offered.
        if (isOrderingPlastic && (canOrderPlasticCard.value ?: false)) analytics.plasticCardRequest(currencyCode)
    }

    /**
     * Uses the last submitted or fetched address and returns a failure when there is none yet.
     */
    private suspend fun updateClientMailingAddress(): Either<Failure<*>, None> {
        val address = _deliveryAddress.value ?: return failure(
            Failure.UnexpectedError("Delivery address is undefined")
        )
        return updateMailingAddress(
            address.sameAsRegistrationAddress, address.city,
            address.country.code, address.lineOne, address.lineTwo, address.postalCode
        )
    }

    private fun loadDeliveryAddress(
        type: Int
    ) {
        // Failures and unexpected types leave the current address unchanged.
        viewModelScope.launch {
            (getDeliveryAddress(type).getOr() as? ClientAddress)?.toAddressPresentation()
                ?.let(_deliveryAddress::setValue)
        }
    }
}
