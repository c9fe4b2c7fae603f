/*
 * Backs a money-transfer screen by keeping the destination amount, source amount, destination
 * currency, source account, payee and note as separate state flows. Changes to amounts, currency,
 * account or payee are combined into PaymentDetails, and each new value cancels the previous
 * calculation and starts calculateTransfer, whose result feeds the exposed rate, fee and status.
 * The exchange type records which amount was typed last, and updatePaymentDetails writes the
 * calculated counterpart into the other amount. The source account list reloads when the currency
 * or destination amount changes, and a default account is picked after both the currency and the
 * list have changed. executePayment and requestPayment read the current state when called.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.viewmodel

import androidx.lifecycle.scaPort
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.independentScope
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.toCoins
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.ExchangeType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Rate
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity.DipTransferRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.event.DipTransferEvent
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.CalculateDipTransfer
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.ExecuteDipTransfer
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDefaultDipTransferAccount
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDefaultDipTransferCurrency
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDipTransferCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDipTransferSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.RequestDipTransfer
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.PaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toCalculatedSourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.model.DipPaymentStatus
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.dip.model.PayeeModel
import org.dorvorix.core.clean.feature.ui.view.details.transaction.model.RatePresentation
import org.dorvorix.core.form.validator.IFormValidator
import org.dorvorix.either.getOr
import org.dorvorix.core.model.CalculatedSourceAccount
import org.dorvorix.core.model.Currency as AppCurrency

class SendDipTransferViewModel(
    private val getCurrencies: GetDipTransferCurrencies,
    private val getDefaultCurrency: GetDefaultDipTransferCurrency,
    private val getSourceAccounts: GetDipTransferSourceAccounts,
    internal val getDefaultSourceAccount: GetDefaultDipTransferAccount,
    private val calculateTransfer: CalculateDipTransfer,
    private val executeTransfer: ExecuteDipTransfer,
    private val requestTransfer: RequestDipTransfer,
    private val analytics: AnalyticsFacade,
) : BaseViewModel() {

    /**
     * Loaded once and empty until the use case answers, so a currency submitted before then
     * resolves to Currency.EMPTY.
     */
    private val _currencies: StateFlow<List<Currency>> = loadCurrencies()
    /**
     * Currency.EMPTY means no currency is chosen; the sourceAccounts and destinationCurrency flows
     * filter it out.
     */
    internal val _destinationCurrency = MutableStateFlow(Currency.EMPTY)
    /**
     * Amounts are held as the Long produced by toCoins from the typed text.
     */
    private val _destinationAmount = MutableStateFlow(0L)
    private val _sourceAmount = MutableStateFlow(0L)
    private val _note = MutableStateFlow(String.empty())
    private val _selectedPayee = MutableStateFlow<PayeeModel>(PayeeModel.Loading)
    internal val _selectedSourceAccount = MutableStateFlow<SourceAccount?>(null)
    /**
     * Recomputed for each non-empty destination currency and each destination amount; a failed
     * lookup gives an empty list.
     */
    internal val _sourceAccounts: StateFlow<List<SourceAccount>> =
        _destinationCurrency.filterNot { it == Currency.EMPTY }.combine(_destinationAmount) { destinationCurrency, amount ->
            getSourceAccounts(Amount(amount, destinationCurrency)).getOrNull() ?: emptyList()
        }.stateInViewModel(
        emptyList()
    )

    /**
     * Buy after the destination amount was edited, Sell after the source amount. It is read with
     * value and is not combined, so changing it alone starts no calculation.
     */
    private val exchangeType = MutableStateFlow<ExchangeType>(ExchangeType.Buy)

    /**
     * Emits only once a source account is set, because of filterNotNull. The note and exchange
     * type are read at build time, so editing the note alone does not recalculate.
     */
    private val paymentDetails =
        combine(
            _destinationAmount,
            _sourceAmount,
            _destinationCurrency,
            _selectedSourceAccount.filterNotNull(),
            _selectedPayee
        ) { destinationAmount, sourceAmount, destinationCurrency, sourceAccount, payee ->
            PaymentDetails(
                destinationAmount,
                destinationCurrency.id,
                sourceAmount,
                sourceAccount,
                exchangeType.value,
                payee.id,
                _note.value
            )
        }.stateInViewModel(
        PaymentDetails.EMPTY
    )

    /**
     * Each job is kept so the next call can cancel it and only the newest run writes state.
     */
    private var calculationJob: Job? = null
    private var destinationAmountJob: Job? = null
    private var sourceAmountJob: Job? = null
    /**
     * Reset to EMPTY while a calculation runs, so rate, fee and the balance validator see an empty
     * result meanwhile.
     */
    private val calculationResult = MutableStateFlow(CalculatedPaymentDetails.EMPTY)

    private val status = MutableStateFlow<DipPaymentStatus>(DipPaymentStatus.None)
    /**
     * Both flags start true, so the combine in init sees true on its first emission and picks with
     * the currency and list current at that moment.
     */
    internal val isDestinationCurrencyChanged = MutableStateFlow(true)
    internal val isSourceAccountsChanged = MutableStateFlow(true)

    val currencies: Flow<List<AppCurrency>> = _currencies.map { currencies -> currencies.map { it.toOldCurrency() } }
    val destinationAmount: Flow<Long> = _destinationAmount
    val destinationCurrency: Flow<AppCurrency> = _destinationCurrency
        .filterNot { it == Currency.EMPTY }
        .map { it.toOldCurrency() }
    val sourceAmount: Flow<Long> = _sourceAmount
    /**
     * Symbols are read when a result arrives, so they follow the currency and account selected at
     * that time.
     */
    val rate: StateFlow<RatePresentation> =
        calculationResult.map { it.rate }.map { it.toPresentation() }.stateInViewModel(
        RatePresentation.EMPTY
    )
    val fee: StateFlow<FeeModel> =
        calculationResult.map { it.feeAmount }.map { it.toFeeModel() }.stateInViewModel(
        FeeModel.Empty
    )
    val note: StateFlow<String> = _note
    val selectedPayee: StateFlow<PayeeModel> = _selectedPayee
    /**
     * Null is filtered, so when the default pick yields null the view keeps the account it showed
     * before.
     */
    val selectedSourceAccount: Flow<CalculatedSourceAccount?> =
        _selectedSourceAccount.filterNotNull().map { it.toCalculatedSourceAccount() }.stateInViewModel(
        null
    )
    val sourceAccounts: Flow<List<CalculatedSourceAccount>> =
        _sourceAccounts.map { accounts -> accounts.map { it.toCalculatedSourceAccount() } }
    val paymentStatus: StateFlow<DipPaymentStatus> = status

    init {
        viewModelScope.launch {
            // A failure leaves Currency.EMPTY, which the filtered flows ignore.
            _destinationCurrency.value = getDefaultCurrency(UseCase.None).getOrNull() ?: Currency.EMPTY
        }
        viewModelScope.launch {
            // MutableStateFlow drops equal values, so choosing the same currency again does not
            // set the flag.
            _destinationCurrency
                .filterNot { it == Currency.EMPTY }
                .collect { isDestinationCurrencyChanged.value = true }
        }
        viewModelScope.launch {
            _sourceAccounts
                .filterNot { it.isEmpty() }
                .collect { isSourceAccountsChanged.value = true }
        }
        viewModelScope.launch {
            // The default source account is picked once both the currency and the account list have changed
            combine(isDestinationCurrencyChanged, isSourceAccountsChanged) { currencyChanged, accountsChanged ->
                currencyChanged && accountsChanged
            }.collect { changed ->
                if (changed) {
                    // Both flags are cleared before the pick, so the next default pick waits until
                    // the currency and the account list have both changed again, and a change that
                    // comes while this pick runs is not lost.
                    isDestinationCurrencyChanged.value = false
                    isSourceAccountsChanged.value = false
                    // Receives the current selection's id, or null before any selection; a failed
                    // pick stores null.
                    _selectedSourceAccount.value = getDefaultSourceAccount(
                        _destinationCurrency.value.id,
                        _sourceAccounts.value,
                        _selectedSourceAccount.value?.id
                    ).getOrNull()
                }
            }
        }
        // Every new PaymentDetails value starts a calculation that replaces any earlier one.
        viewModelScope.launch {
            paymentDetails.collect { launchCalculation(it) }
        }
    }

    fun submitDestinationAmount(amount: String) {
        // Only the newest text may land: a parse still running for an older one (the empty field's
        // 0.00 when the view starts) is cancelled, so it cannot overwrite the amount filled in after it.
        destinationAmountJob?.cancel()
        destinationAmountJob = viewModelScope.launch {
            val destinationAmount = withContext(Dispatchers.Default) {
                amount.toCoins()
            }
            // Submitting the amount already held, such as one just written back by
            // updatePaymentDetails, keeps the current exchange type.
            if (destinationAmount != _destinationAmount.value) exchangeType.value = ExchangeType.Buy
            _destinationAmount.value = destinationAmount
        }
    }

    /**
     * Mirrors submitDestinationAmount: only a changed source amount switches the exchange type to
     * Sell.
     */
    fun submitSourceAmount(amount: String) {
        sourceAmountJob?.cancel()
        sourceAmountJob = viewModelScope.launch {
            val sourceAmount = withContext(Dispatchers.Default) {
                amount.toCoins()
            }
            if (sourceAmount != _sourceAmount.value) exchangeType.value = ExchangeType.Sell
            _sourceAmount.value = sourceAmount
        }
    }

    fun submitCurrency(currency: AppCurrency) {
        // Matched by id in the loaded list; an unknown id gives EMPTY, so the filtered flows emit
        // nothing for it.
        _destinationCurrency.value = _currencies.value.find { it.id == currency.id } ?: Currency.EMPTY
    }

    fun selectPayee(payee: PayeeModel) {
        _selectedPayee.value = payee
    }

    fun submitNote(note: String) {
        _note.value = note
    }

    fun selectSourceAccount(selected: CalculatedSourceAccount) {
        // Same currency means no exchange: for a destination amount of 10000, the source amount is
        // set to 10000 and the type to Buy.
        if (selected.account.currency.id == _destinationCurrency.value.id) {
            exchangeType.value = ExchangeType.Buy
            _sourceAmount.value = _destinationAmount.value
        }
        // An id missing from the current list gives null, which paymentDetails skips, so the last
        // calculation stands.
        _selectedSourceAccount.value = _sourceAccounts.value.find { it.id == selected.account.id }
    }

    fun confirmPayment() {
        // Clears any shown status back to None.
        status.value = DipPaymentStatus.None
    }

    fun executePayment() {
        status.value = DipPaymentStatus.Loading
        // Runs in independentScope rather than viewModelScope; a failed call falls back to
        // CalculatedPaymentDetails.EMPTY.
        independentScope.launch {
            val paymentResult = executeTransfer(
                calculationResult.value,
                _note.value,
                scaPort
            ).getOrNull() ?: CalculatedPaymentDetails.EMPTY
            // An empty status string maps to Error; any other string goes through the
            // DipPaymentStatus factory.
            status.value = if (paymentResult.status.isEmpty()) DipPaymentStatus.Error else DipPaymentStatus(paymentResult.status)
            // AmountsChanged writes the returned amounts back into state; Completed sends the
            // analytics event with the currency code.
            when (status.value) {
                is DipPaymentStatus.AmountsChanged -> updatePaymentDetails(paymentResult)
                is DipPaymentStatus.Completed -> analytics.sendDipTransfer(_destinationCurrency.value.code)
                else -> Unit
            }
        }
    }

    /**
     * Asks the selected payee for the destination amount in the destination currency, with the note.
     */
    fun requestPayment() {
        // Wrapped in launchWithLoading from BaseViewModel.
        viewModelScope.launchWithLoading {
            val request = DipTransferRequestEntity(
                null,
                _selectedPayee.value.id,
                _destinationAmount.value,
                _destinationCurrency.value.id,
                _note.value
            )
            // A failure is passed to postFailure; the analytics call and MoneyRequested event run
            // only for a non-null result.
            requestTransfer(request).getOr(::postFailure)?.let {
                analytics.requestDipTransfer(_destinationCurrency.value.code)
                postEvent(DipTransferEvent.MoneyRequested(it))
            }
        }
    }

    private fun loadCurrencies(): StateFlow<List<Currency>> {
        // Emits a single list; a failed use case gives an empty list.
        return flow {
                emit(getCurrencies(UseCase.None).getOrNull() ?: emptyList())
            }.stateInViewModel(
            emptyList()
        )
    }

    internal fun launchCalculation(paymentDetails: PaymentDetails) {
        // Cancelling first keeps an older, slower calculation from overwriting a newer one.
        calculationJob?.cancel()
        calculationJob = viewModelScope.launch {
            if (calculationResult.value.equals(paymentDetails)) return@launch
            // Status shows Loading and the previous result is cleared before the call suspends.
            status.value = DipPaymentStatus.Loading
            calculationResult.value = CalculatedPaymentDetails.EMPTY
            // A failed calculation falls back to CalculatedPaymentDetails.EMPTY, and its status is
            // still mapped.
            val calculationResult = calculateTransfer(paymentDetails).getOrNull() ?: CalculatedPaymentDetails.EMPTY
            status.value = DipPaymentStatus(calculationResult.status)
            updatePaymentDetails(calculationResult)
        }
    }

    /**
     * Stores the result, then fills the amount the user did not type: with Sell and a typed source
     * amount of 5000, a calculated destination amount of 4500 becomes the destination amount.
     */
    private fun updatePaymentDetails(calculatedDetails: CalculatedPaymentDetails) {
        calculationResult.value = calculatedDetails
        // A result computed for the other exchange type is kept for rate and fee but must not
        // overwrite the amount now being typed.
        if (exchangeType.value != calculatedDetails.exchangeType) return
        // With both amounts in one currency no conversion applies, so neither amount is rewritten.
        if (calculatedDetails.destinationAmount.currency?.id == calculatedDetails.sourceAmount.currency?.id) return
        when (calculatedDetails.exchangeType) {
            is ExchangeType.Buy -> {
                _sourceAmount.value = calculatedDetails.sourceAmount.value ?: 0L
            }
            is ExchangeType.Sell -> {
                _destinationAmount.value = calculatedDetails.destinationAmount.value ?: 0L
            }
            is ExchangeType.Unknown -> Unit
        }
    }

    /**
     * Straight and reversed rates are paired with the destination currency symbol and the selected
     * account's currency symbol.
     */
    private fun Rate.toPresentation() = RatePresentation(
        straight,
        reversed,
        _destinationCurrency.value.symbol,
        _selectedSourceAccount.value?.currency?.symbol,
    )

    /**
     * A non-empty amount is expected to carry both value and currency.
     */
    private fun Amount.toFeeModel(): FeeModel =
        if (isEmpty()) FeeModel.Empty else FeeModel.Data(value!!, currency!!.toOldCurrency())

    /**
     * Reads the latest calculation, so its verdict follows calculationResult rather than the text
     * being validated.
     */
    inner class AccountBalanceValidator : IFormValidator<CharSequence> {

        override fun validate(value: CharSequence?): Boolean {
            // An empty field passes; otherwise the result's isEnoughFunds decides.
            return if (value?.toString().orEmpty().isNotEmpty()) {
                calculationResult.value.isEnoughFunds
            } else true
        }

        // Message shown when validate returns false.
        override fun getErrorMessage(): Int = R.string.insufficient_funds_error_message

    }
}
