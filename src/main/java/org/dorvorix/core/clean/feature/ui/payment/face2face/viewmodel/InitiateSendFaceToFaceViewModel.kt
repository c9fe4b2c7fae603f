/*
 * Runs the screen for sending a face-to-face payment by QR code: the user enters an amount and a
 * note, picks a source account, and receives a QR code. The entered amount and currency select the
 * available source accounts. The amount and the selected account form a calculation request, and a
 * delayed calculation of that request feeds the fee, the funds check and the payment status. QR
 * generation then uses the latest calculation result together with the note. A default account is
 * loaded only when two flags are both set, one by a new currency and one by a new account list, so
 * that load waits for both to arrive.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import androidx.lifecycle.getScaPort
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDefaultDipTransferAccount
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.interactor.GetDipTransferCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.CalculateSendingPaymentEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.GenerateSendingQREntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingPaymentResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.SendingQRResultEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.converter.toFeeAmount
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.converter.toGenerateQRRequestEntity
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.event.FaceToFaceEvent
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.CalculateSendingPayment
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.GenerateSendingQR
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.GetDefaultFaceToFaceCurrency
import org.dorvorix.core.clean.feature.sdk.payment.face2face.domain.interactor.GetFaceToFaceSourceAccounts
import org.dorvorix.core.clean.feature.sdk.sca.domain.extension.invoke
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toCalculatedSourceAccount
import org.dorvorix.core.clean.feature.ui.payment.dip.converter.toSourceAccount
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.face2face.model.PaymentStatus
import org.dorvorix.core.form.validator.IFormValidator
import org.dorvorix.core.model.Account
import org.dorvorix.core.model.CalculatedSourceAccount
import org.dorvorix.either.map

/**
 * Holds all screen input in MutableStateFlows, and the derived flows below recompute from them.
 * The init block wires these flows together.
 */
class InitiateSendFaceToFaceViewModel(
    internal val getDefaultSourceAccount: GetDefaultDipTransferAccount,
    private val getDefaultF2FAccount: GetDefaultAccount,
    private val getDefaultCurrency: GetDefaultFaceToFaceCurrency,
    private val calculatePayment: CalculateSendingPayment,
    private val generateQR: GenerateSendingQR,
    private val getCurrencies: GetDipTransferCurrencies,
    private val getSourceAccounts: GetFaceToFaceSourceAccounts,
) : BaseViewModel() {

    // Catching flag to control changes update of currency and source accounts
    internal val isSourceAccountsChanged = MutableStateFlow(true)
    /**
     * Both flags start true, so the combined check in init fires at once and loads a default
     * account with whatever currency _currency holds at that moment.
     */
    internal val isDestinationCurrencyChanged = MutableStateFlow(true)
    /**
     * Fetched once by a one-shot flow. The list stays empty until it arrives and also if the use
     * case fails.
     */
    private val _currencies: StateFlow<List<Currency>> = loadCurrencies()

    /**
     * Filled from the default currency by the onStart of currency, and stays EMPTY until then.
     */
    internal val _currency: MutableStateFlow<Currency> = MutableStateFlow(Currency.EMPTY)

    /**
     * Amount in minor units, as produced by submitDestinationAmount: "12.34" becomes 1234.
     */
    private val _amount: MutableStateFlow<Long> = MutableStateFlow(0L)

    private val _note = MutableStateFlow(String.empty())

    internal val _selectedSourceAccount: MutableStateFlow<SourceAccount?> = MutableStateFlow(null)
    /**
     * Reloaded whenever a non-empty currency or the amount changes. A failed load gives an empty
     * list, which the init collectors ignore.
     */
    internal val _sourceAccounts: StateFlow<List<SourceAccount>> =
        combine(_currency.filterNot { it == Currency.EMPTY }, _amount) { currency, amount ->
            getSourceAccounts(Amount(amount, currency)).getOr { emptyList() }
        }.stateInViewModel(
        emptyList()
    )

    /**
     * Pairs the amount with the selected account's currency, not with _currency. With no account
     * selected, the currency is EMPTY.
     */
    internal val destinationPaymentAmount: Flow<Amount> = _amount.combine(_selectedSourceAccount) { amount, account ->
        val paymentAmount = amount
        val paymentCurrency = account?.currency ?: Currency.EMPTY
        Amount(paymentAmount, paymentCurrency)
    }

    /**
     * EMPTY before the first calculation, and reset to EMPTY at the start of every calculation.
     */
    private val calculationResult: MutableStateFlow<SendingPaymentResultEntity> = MutableStateFlow(SendingPaymentResultEntity.EMPTY)

    val paymentStatus: MutableStateFlow<PaymentStatus> = MutableStateFlow(PaymentStatus.None)

    /**
     * Emits only once an account is selected, because filterNotNull drops nulls. Later nulls do
     * not clear the last request. The collector in init also receives the initial EMPTY value.
     */
    private val paymentDetails =
        combine(_amount, _selectedSourceAccount.filterNotNull()) { amount, sourceAccount ->
            CalculateSendingPaymentEntity(
                dstAmount = amount,
                srcAccountId = sourceAccount.id,
            )
        }.stateInViewModel(
        CalculateSendingPaymentEntity.EMPTY
    )

    /**
     * Set only by generateQrCode. generateSendingQR posts its code as an event without storing it.
     */
    var qrCode: String? = null

    val currencies: Flow<List<org.dorvorix.core.model.Currency>> = _currencies.map { currencies -> currencies.map(Currency::toOldCurrency) }

    val note: StateFlow<String> = _note

    val amount: Flow<Long> = _amount

    val currency: Flow<org.dorvorix.core.model.Currency> =
        _currency.onStart {
            // Runs when collection starts and replaces _currency with the default. On failure the
            // value stays EMPTY, and the filter drops it.
            _currency.value = getDefaultCurrency.invoke(UseCase.None).getOr { Currency.EMPTY }
        }.filterNot { it == Currency.EMPTY }.map(Currency::toOldCurrency).stateInViewModel(
        Currency.EMPTY.toOldCurrency()
    )

    /**
     * Also emits the fee for the EMPTY reset at the start of each calculation.
     */
    val feeAmount: Flow<FeeModel> = calculationResult.map(SendingPaymentResultEntity::toFeeAmount)

    /**
     * Stays null until an account is picked. A later null selection keeps the previous value,
     * because nulls are filtered out.
     */
    val selectedSourceAccount: Flow<CalculatedSourceAccount?> = _selectedSourceAccount.filterNotNull().map { account -> account.toCalculatedSourceAccount() }.stateInViewModel(null)

    val sourceAccounts: Flow<List<CalculatedSourceAccount>> = _sourceAccounts.map { accounts -> accounts.map { account -> account.toCalculatedSourceAccount() } }

    /**
     * Null until a result is mapped, so the validator treats an unknown state as not enough funds.
     */
    val isEnoughFunds: StateFlow<Boolean?> = calculationResult.map { result -> result.isEnoughFunds }.stateInViewModel(null)

    init {
        viewModelScope.launch {
            // StateFlow drops equal assignments, so setting true while the flag is already true
            // triggers nothing new.
            _currency.filterNot { it == Currency.EMPTY }.collect { isDestinationCurrencyChanged.value = true }
        }
        viewModelScope.launch {
            // Each non-empty account list marks the accounts as changed, which is the second half
            // of the default-account condition.
            _sourceAccounts.filterNot { it.isEmpty() }.collect { isSourceAccountsChanged.value = true }
        }
        viewModelScope.launch {
            _sourceAccounts.filterNot { it.isEmpty() }.collect { accounts ->
                val selected = _selectedSourceAccount.value
                if (selected != null) {
                    // Replaces the selection with the fresh copy from the new list by id, so
                    // balances stay current. If the id is missing, the old object is kept.
                    _selectedSourceAccount.value = accounts.find { it.id == selected.id } ?: selected
                }
            }
        }
        viewModelScope.launch {
            // Both flags must be true together. Resetting them before the load makes the next load
            // wait for both a new currency and a new account list.
            combine(isDestinationCurrencyChanged, isSourceAccountsChanged) { currencyChanged, sourceChanged ->
                currencyChanged && sourceChanged
            }.collect { isChanged ->
                if (isChanged) {
                    isDestinationCurrencyChanged.value = false
                    isSourceAccountsChanged.value = false
                    loadDefaultAccount()
                }
            }
        }
        // Every new request goes to launchCalculation, which cancels the pending one.
        viewModelScope.launch { paymentDetails.collect { details -> launchCalculation(details) } }
    }

    // ---------------------------------- Public actions ----------------------------------
    fun generateSendingQR(params: CalculateSendingPaymentEntity): Job = viewModelScope.launchWithLoading {
        // A failed calculation ends the job silently, with no event posted.
        val response: SendingPaymentResultEntity = calculatePayment.invoke(params).getOrNull() ?: return@launchWithLoading

        postEvent(FaceToFaceEvent.SendingPaymentCalculated(response))

        // Uses the note as it is at this moment, not as it was when the params were built.
        val content: GenerateSendingQREntity = response.toGenerateQRRequestEntity(_note.value)
        val result: SendingQRResultEntity = generateQR(content, getScaPort()).getOrNull() ?: return@launchWithLoading
        postEvent(FaceToFaceEvent.SendingQR(result.qrCode!!))
    }

    fun loadDefaultAccount() {
        viewModelScope.launchWithLoading {
            // Uses the current currency id. On failure the selection becomes null, and
            // paymentDetails keeps its last request.
            val defaultAccount = getDefaultF2FAccount(_currency.value.id)
                .map { account -> account.toSourceAccount() }
            _selectedSourceAccount.value = defaultAccount.getOrNull()
        }
    }

    @Deprecated(message = "Old implementation")
    fun getDefaultAccount(currencyId: Long, onComplete: (Account?) -> Unit) {
        withLoading(viewModelScope.launch {
            // The callback receives null when the lookup fails, because let runs on the nullable
            // result.
            getDefaultF2FAccount(currencyId).getOrNull()?.toOldAccount().let(onComplete)
        })
    }

    fun generateQrCode() {
        viewModelScope.launchWithLoading {
            // Uses whatever result is current, which is EMPTY while a calculation is pending or
            // after one failed.
            val content: GenerateSendingQREntity = calculationResult.value.toGenerateQRRequestEntity(_note.value)

            val response: SendingQRResultEntity = generateQR(content, getScaPort()).getOrNull() ?: return@launchWithLoading

            this@InitiateSendFaceToFaceViewModel.qrCode = response.qrCode
            postEvent(FaceToFaceEvent.SendingQR(response.qrCode!!))
        }
    }

    // ---------------------------------- Private actions ----------------------------------
    private var calculationJob: Job? = null

    /**
     * Debounces the calculation. Any call within INPUT_DELAY cancels the previous job before it
     * changes state. Typing "1" and then "12" 200 ms later calculates only for 12.
     */
    internal fun launchCalculation(details: CalculateSendingPaymentEntity) {
        calculationJob?.cancel()
        calculationJob = viewModelScope.launch {
            delay(INPUT_DELAY)
            paymentStatus.value = PaymentStatus.Loading
            // The reset clears the fee and the funds check while the request is in flight.
            calculationResult.value = SendingPaymentResultEntity.EMPTY
            calculationResult.value = calculatePayment.invoke(details).getOr {
                // A failure also ends in Success with an EMPTY result, so the UI leaves its
                // loading state either way.
                paymentStatus.value = PaymentStatus.Success
                SendingPaymentResultEntity.EMPTY
            }
            paymentStatus.value = PaymentStatus.Success
        }
    }

    private fun loadCurrencies(): StateFlow<List<Currency>> =
        flow { emit(getCurrencies(UseCase.None).getOr { emptyList() }) }.stateInViewModel(
        emptyList()
    )

    // ---------------------------------- UI actions ----------------------------------
    fun submitNote(note: String) {
        _note.value = note
    }

    fun selectSourceAccount(selected: CalculatedSourceAccount) {
        // Looks up the account by id in the current list. If no account matches, the selection
        // becomes null.
        _selectedSourceAccount.value = _sourceAccounts.value.find { it.id == selected.account.id }
    }

    private var amountJob: Job? = null

    fun submitDestinationAmount(amount: String) {
        // A parse still running for an older text is cancelled, so it cannot overwrite a newer one.
        amountJob?.cancel()
        amountJob = viewModelScope.launch {
            // Converts the entered amount to minor units
            val coins = withContext(Dispatchers.Default) { amount.toBigDecimalOrNull()?.movePointRight(2)?.toLong() ?: 0L }
            _amount.value = coins
        }
    }

    // ---------------------------------- Validators ----------------------------------
    inner class AccountBalanceValidator : IFormValidator<CharSequence> {
        /**
         * Empty or null input passes. Any other input passes only when the last calculation
         * reported enough funds.
         */
        override fun validate(value: CharSequence?): Boolean = if (!value?.toString().isNullOrEmpty()) isEnoughFunds.value == true else true

        override fun getErrorMessage(): Int = R.string.insufficient_funds_error_message
    }

    companion object {
        private const val INPUT_DELAY: Long = 500L // Calculation delay during user input time
    }
}
