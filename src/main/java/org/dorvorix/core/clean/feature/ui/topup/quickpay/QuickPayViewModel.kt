/*
 * Drives a quick-pay top-up screen for PLN accounts. It loads the accounts, a default destination,
 * the payment types and the popular amounts through use cases, and takes the amount and note from
 * the view. The fee is worked out by QuickPayCalculationRule, which the form holds and which
 * writes the result into _fee. topup() then reads the destination, payment type, amount, fee and
 * note, sends the request, and resets the amount and fee. setupFormValidation must run before
 * paymentType is assigned, because the paymentType setter uses the lateinit form.
 */
package org.dorvorix.core.clean.feature.ui.topup.quickpay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetQuickPayDefaultDestination
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.clean.feature.sdk.topup.domain.event.TopupEvent
import org.dorvorix.core.clean.feature.sdk.topup.domain.failure.TopupFailure
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.GetPopularAmounts
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.converter.toFeePresentation
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.converter.toPaymentTypePresentation
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.event.QuickPayEvent
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator.CalculateTopupFee
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator.GetPaymentTypes
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator.GetPlnAccounts
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.intercator.TopupQuickPay
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.Calculation
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupData
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupFee
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupPage
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.PaymentType
import org.dorvorix.core.clean.feature.ui.account.common.converter.wrap
import org.dorvorix.core.clean.feature.ui.topup.quickpay.model.PaymentTypePresentation
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation
import org.dorvorix.core.clean.feature.ui.view.payment.model.FeePresentation
import org.dorvorix.core.form.Form
import org.dorvorix.core.form.FormField
import org.dorvorix.core.form.calculation.IBackgroundCalculationRule
import org.dorvorix.core.managers.CurrencyManager
import org.dorvorix.core.model.Account
import org.dorvorix.core.model.Currency
import org.dorvorix.core.model.move_funds.AccountWrapper

class QuickPayViewModel(
    private val getPaymentTypes: GetPaymentTypes,
    private val calculateTopupFee: CalculateTopupFee,
    private val topupQuickPay: TopupQuickPay,
    private val getPlnAccounts: GetPlnAccounts,
    private val getQuickPayDefaultDestination: GetQuickPayDefaultDestination,
    private val getPopularAmounts: GetPopularAmounts,
    private val analytics: AnalyticsFacade
) : BaseViewModel() {

    private val _accounts = MutableLiveData<List<AccountWrapper>>()
    private val _fee = MutableLiveData<FeePresentation>()

    private val _paymentTypes = MutableLiveData<List<PaymentTypePresentation>>()

    private val _destinationAccount = MutableLiveData<Account>()

    private val _amount = MutableLiveData<Long>()
    private val _note = MutableLiveData<String>()

    /**
     * Exposes the private mutable holder as read-only LiveData; emitSource forwards the current
     * and later values of _accounts once an observer is active.
     */
    val accounts: LiveData<List<AccountWrapper>> = liveData { emitSource(_accounts) }
    val fee: LiveData<FeePresentation> = liveData { emitSource(_fee) }

    // Loads the payment types once, then keeps mirroring _paymentTypes
    val paymentTypes: LiveData<List<PaymentTypePresentation>> = liveData {
        // A failed use case gives null here, which becomes an empty list rather than an error.
        val types: List<PaymentType>? = getPaymentTypes(UseCase.None).getOrNull()
        _paymentTypes.value = types.orEmpty().map(PaymentType::toPaymentTypePresentation)
        emitSource(_paymentTypes)
    }
    val destinationAccount: LiveData<Account> = liveData { emitSource(_destinationAccount) }
    var paymentType: PaymentTypePresentation? = null
        set(value) {
            // The field is stored before form.submit() so that the submission sees the new type;
            // assigning it before setupFormValidation throws UninitializedPropertyAccessException.
            field = value
            form.submit()
        }

    val popularAmounts: LiveData<List<AmountPresentation>> = liveData {
        // With no PLN currency registered, the id is null and the symbol is empty, so each
        // AmountPresentation carries an empty currency string.
        val currencyId = getCurrency()?.id
        val currency = getCurrency()?.symbol.orEmpty()
        val amounts: List<Long>? = getPopularAmounts(currencyId).getOrNull()

        emit(amounts.orEmpty().map { amount ->
            AmountPresentation(amount, currency)
        })
    }

    /**
     * Submitting the same amount twice in a row does not notify observers a second time.
     */
    val amount: LiveData<Long> = Transformations.distinctUntilChanged(_amount)

    /**
     * Falls back to 0 when no amount has arrived, which makes
     * QuickPayCalculationRule.isCanCalculate return false.
     */
    private val amountValue: Long get() = amount.value ?: 0L

    val note: LiveData<String> = Transformations.distinctUntilChanged(_note)
    private lateinit var form: Form

    fun getCurrency(): Currency? = CurrencyManager.getInstance().getCurrencyByCode(CurrencyCode.PLN)

    fun selectAccount(account: Account) {
        // Reselecting an account equal to the current one is ignored, so observers get no repeated
        // update.
        if (account == destinationAccount.value) {
            return
        }

        _destinationAccount.value = account
    }

    fun topup(): Job = viewModelScope.launchWithLoading {
        // Each guard ends the coroutine without posting anything. The call needs a destination, a
        // named payment type, and a fee with both currency and amount.
        val account = destinationAccount.value ?: return@launchWithLoading
        val paymentType = paymentType?.name ?: return@launchWithLoading
        // run is called on a nullable receiver, so a missing fee or either missing field aborts.
        // For example, a fee with a currency but a null amount stops the top-up here.
        val fee = fee.value.run {
            Pair(this?.currency ?: return@launchWithLoading, this?.amount ?: return@launchWithLoading)
        }

        val body = TopupData(
            account.id,
            account.currency,
            amountValue,
            paymentType,
            fee.first,
            fee.second,
            note.value.orEmpty()
        )

        // A failed request still posts QuickPayPage with null data and still logs the analytics
        // call.
        val data: TopupPage? = topupQuickPay(body).getOrNull()
        postEvent(QuickPayEvent.QuickPayPage(data))
        analytics.topupToDipAccountWithEcardQuickPay()

        // Clearing the amount and fee after each attempt means the next top-up has no fee until
        // the calculation runs again.
        _amount.value = 0

        _fee.value = null
    }

    fun setupFormValidation(form: Form, body: Form.() -> List<FormField<*>>) {
        this.form = form
        // The fields returned by body are handed to the rule and also registered as the fields
        // that trigger it.
        val amountField = body(form)

        form.addCalculationRule(QuickPayCalculationRule(amountField), *amountField.toTypedArray())
    }

    fun loadAccounts(): Job = viewModelScope.launchWithLoading {
        val accounts: List<org.dorvorix.core.clean.feature.sdk.account.domain.model.Account>? =
            getPlnAccounts(UseCase.None).getOrNull()
        val plnAccounts = accounts.orEmpty()
        // CanSelectDestinationAccount is posted only when at least one account exists. The list is
        // replaced in every case, including with an empty one.
        if (plnAccounts.isNotEmpty()) {
            postEvent(QuickPayEvent.CanSelectDestinationAccount)
        }
        _accounts.value = plnAccounts.map { account -> wrap(account) }
        loadDefaultDestinationAccount()
    }

    fun createPlnAccount() {
        analytics.userTappedCreatingAccountForQuickPayButton()
    }

    fun submitAmount(amount: Long) {
        _amount.value = amount
    }

    fun submitNote(note: String) {
        _note.value = note
    }

    /**
     * Runs as a separate coroutine in viewModelScope. It sets _destinationAccount directly,
     * without the equality check in selectAccount, and leaves it unchanged when there is no
     * default.
     */
    private suspend fun loadDefaultDestinationAccount(): Job = viewModelScope.launch {
        val account: org.dorvorix.core.clean.feature.sdk.account.domain.model.Account =
            getQuickPayDefaultDestination(UseCase.None).getOrNull() ?: return@launch
        _destinationAccount.value = account.toOldAccount()
    }

    /**
     * An inner class, so it reads the view model's amount, destination and currency and writes to
     * _fee.
     */
    protected inner class QuickPayCalculationRule(
        private val fields: List<FormField<*>>
    ) : IBackgroundCalculationRule {
        /**
         * Holds the latest calculation result. A failed calculation sets it to null, which also
         * clears _fee.
         */
        var topupFee: TopupFee? = null

        /**
         * The calculation is allowed only for a positive amount; 0 or the default when no amount
         * is present blocks it.
         */
        override fun isCanCalculate(): Boolean = amountValue > 0

        override fun getCalculatedFields(): List<FormField<*>> = fields

        override fun postExecute() {
            // The amount is posted in coin units converted through coinsToString.
            postEvent(TopupEvent.TopupAmount(amountValue.coinsToString()))
        }

        override fun onCannotExecute() {
            postFailure(TopupFailure.CannotExecuteCalculations)
        }

        override fun execute() {
            // Without a destination or the PLN currency, execute returns silently and _fee keeps
            // its previous value.
            val account = destinationAccount.value?.id ?: return
            val currency = getCurrency() ?: return

            val body = Calculation(account, amountValue, currency)
            // The fee request runs asynchronously, so execute returns before _fee is updated.
            viewModelScope.launch {
                topupFee = calculateTopupFee(body).getOrNull()
                _fee.value = topupFee?.toFeePresentation()
            }
        }

        override fun isBlockingUI(): Boolean = true
    }
}
