/*
 * Holds the state of one card-to-card transfer and exposes it as flows, shared by the amount-entry
 * and confirmation screens. The source account starts from the default-account use case and drives
 * the currency, the popular amounts and a check of the chosen recipient card against that
 * currency; each new check cancels the previous one. The fee is recomputed from the amount, the
 * source account and the checked card's id, and that step also writes fundsAvailability, which
 * with the amount and card decides canSubmitTransfer. executePayment reads a snapshot of this
 * state, so it proceeds only after a card check has succeeded and an account has loaded.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.viewmodel

import androidx.lifecycle.scaPort
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.independentScope
import org.dorvorix.core.clean.base.extension.toCoins
import org.dorvorix.core.clean.base.presentation.notification.notification.Notification
import org.dorvorix.core.clean.base.presentation.notification.notification.SnackBarNotification
import org.dorvorix.core.clean.base.presentation.notification.notifications
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SelectAccount
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.CalculateCardTransferFee
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.CheckRecipientCard
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.ExecuteCardPayment
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.GetCardTransferSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor.GetDefaultCardTransferSourceAccount
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Fee
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.PaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Recipient
import org.dorvorix.core.clean.feature.sdk.sca.domain.extension.invoke
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.GetPopularAmounts
import org.dorvorix.core.clean.feature.ui.account.common.converter.wrap
import org.dorvorix.core.clean.feature.ui.payment.card.converter.toValidCard
import org.dorvorix.core.clean.feature.ui.payment.card.model.CardModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.card.model.FundsAvailability
import org.dorvorix.core.clean.feature.ui.payment.card.model.PaymentStatus
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation
import org.dorvorix.core.model.move_funds.AccountWrapper
import org.dorvorix.either.map

/**
 * One instance implements both screen interfaces, so the amount and card set through
 * SendCardTransferViewModel are the ones ConfirmCardTransferViewModel pays with.
 */
class SharedCardTransferViewModel(
    internal val getPopularAmounts: GetPopularAmounts,
    private val selectAccount: SelectAccount,
    private val getAccounts: GetCardTransferSourceAccounts,
    private val getDefaultAccount: GetDefaultCardTransferSourceAccount,
    private val calculateFee: CalculateCardTransferFee,
    private val checkCard: CheckRecipientCard,
    private val executePayment: ExecuteCardPayment
) : BaseViewModel(), SendCardTransferViewModel, ConfirmCardTransferViewModel {

    /**
     * Holds only the latest card check; the completion handler in checkRecipientCard compares
     * against it before clearing the loading flag.
     */
    private var cardCheckJob: Job? = null

    override val amount = MutableStateFlow(0L) // in coins
    override val fundsAvailability = MutableStateFlow<FundsAvailability>(FundsAvailability.Sufficient)
    /**
     * Set to Loading and then Success or Failed by executePayment; nothing here resets it to None.
     */
    override val paymentStatus = MutableStateFlow<PaymentStatus>(PaymentStatus.None)
    /**
     * Starts as Card.Empty; selectRecipientCard stores the unchecked card and checkRecipientCard
     * replaces it with the check result, or card.recover() on failure, so only a Card.Checked
     * value unlocks fee calculation and submission.
     */
    private val recipientCard = MutableStateFlow<Card>(Card.Empty)
    val isCheckingRecipientCard = MutableStateFlow(false)

    /**
     * These two come before popularAmounts, currency and the fee flows because those initializers
     * read sourceAccount, and Kotlin runs property initializers top to bottom.
     */
    override val accounts = getSourceAccountsFlow()
    override val sourceAccount = getDefaultSourceAccount()

    override val popularAmounts = getPopularAmountsFlow()

    /**
     * Null until a source account is set, which makes selectRecipientCard defer the card check.
     */
    override val currency = sourceAccount.map { account -> account?.model?.currency }.stateInViewModel(
        initialValue = null
    )

    override val cardName = recipientCard.map { card -> card.name }
    /**
     * Each check re-emits the card, so deduplication keeps an unchanged pan from reaching
     * observers again.
     */
    override val cardPan = recipientCard.map { card -> card.pan }.distinctUntilChanged()
    override val cardNetwork = recipientCard.map { card -> card.network }
    val isCardChecked = recipientCard.map { card -> card is Card.Checked }

    override val isRecipientDataRequired = CardUncheckedNonDomesticFlow(recipientCard)

    /**
     * Only checked cards emit here, so during a new check the previous message stays visible.
     */
    override val fundsAvailabilityMessage =
        recipientCard.filterIsInstance<Card.Checked>().map { card -> card.fundsAvailabilityMessage }

    /**
     * Must be declared before fee, whose combine reads _fee while initializing.
     */
    private val _fee = calculateFeeFlow()
    override val fee = combineFeeAndCardCheckingFlows()
    /**
     * For example a checked card with amount 0 gives false, and so does amount 500 while
     * fundsAvailability is Insufficient.
     */
    override val canSubmitTransfer =
        combine(recipientCard, amount, fundsAvailability) { card, amount, fundsAvailability ->
            card is Card.Checked && amount > 0 && fundsAvailability == FundsAvailability.Sufficient
        }

    private val notifications: MutableSharedFlow<Notification> by notifications()

    override fun selectRecipientCard(card: CardModel) {
        recipientCard.value = card.toValidCard()
        // With no currency yet the card stays unchecked; the default-account loader runs the check
        // once a currency exists.
        val currencyCode = currency.value?.code ?: return
        checkRecipientCard(currencyCode)
    }

    private var amountJob: Job? = null

    override fun submitAmount(amount: String) {
        amountJob?.cancel()
        amountJob = viewModelScope.launch {
            // Parsing runs off the main thread, and the result is then stored from the launching
            // coroutine. A parse still running for an older text is cancelled, so it cannot
            // overwrite a newer one.
            val amountInCents = withContext(Dispatchers.Default) {
                amount.toCoins()
            }
            // Delegates to the Long overload so both entry paths end in the same state.
            submitAmount(amountInCents)
        }
    }

    override fun submitAmount(amount: Long) {
        this.amount.value = amount
    }

    override fun selectSourceAccount(account: AccountWrapper) {
        this.sourceAccount.value = account
        // The selection is persisted in the background and its result ignored; the card is then
        // rechecked against this account's currency, or left unchanged if the account has none.
        viewModelScope.launch { account.selectAccount() }
        val currencyCode = account.model?.currency?.code ?: return
        checkRecipientCard(currencyCode)
    }

    override fun executePayment(recipientFirstName: String, recipientLastName: String) {
        independentScope.launch {
            val fee = _fee.value

            // Without a checked card or a loaded account model the coroutine returns before
            // touching paymentStatus, so the screen sees no change.
            val recipientCard = recipientCard.value as? Card.Checked ?: return@launch
            val sourceAccount = sourceAccount.value?.model ?: return@launch

            // A missing currency is sent as an empty code instead of stopping the payment.
            val details = PaymentDetails(
                amount = amount.value,
                currencyCode = currency.value?.code.orEmpty(),
                feeAmount = fee.amount,
                feeCurrencyCode = fee.currency.code.orEmpty(),
                recipient = Recipient(firstName = recipientFirstName, lastName = recipientLastName),
                recipientCard = recipientCard,
                sourceAccountId = sourceAccount.id
            )

            paymentStatus.value = PaymentStatus.Loading

            // getOr() gives null on failure, which becomes Failed, so once the call returns the
            // status is Success or Failed.
            paymentStatus.value = executePayment.invoke(details, scaPort)
                .map { PaymentStatus.Success }
                .getOr() ?: PaymentStatus.Failed
        }
    }

    fun postSuccessNotification(message: String) {
        // tryEmit does not suspend, so this can be called from UI code; its Boolean result is
        // ignored.
        notifications.tryEmit(SnackBarNotification(message))
    }

    /**
     * A null receiver does nothing; otherwise the account id goes to the SelectAccount use case
     * and the result is dropped.
     */
    private suspend fun AccountWrapper?.selectAccount() {
        this ?: return
        selectAccount.invoke(model.id).getOrNull()
    }

    /**
     * Loads once; a failed result shows as an empty list, the same as the initial value.
     */
    private fun getSourceAccountsFlow() = flow {
            val result = getAccounts(UseCase.None)
            val source = result.getOr() ?: emptyList()
            emit(source.map { account -> wrap(account) })
        }.stateInViewModel(
        initialValue = emptyList()
    )

    /**
     * Seeded with null so selectSourceAccount can overwrite it; the launched load fills in the
     * default and starts the card check, and on failure leaves the value null.
     */
    private fun getDefaultSourceAccount() = MutableStateFlow<AccountWrapper?>(null).apply {
        viewModelScope.launch {
            val result = getDefaultAccount(UseCase.None)
            val source = result.getOr() ?: return@launch
            value = wrap(source)
            // This covers a card chosen before any currency was known.
            checkRecipientCard(source.currency.code)
        }
    }

    private fun getPopularAmountsFlow(): Flow<List<AmountPresentation>> =
        PopularAmountsFlow(sourceAccount.filterNotNull(), this)

    private fun checkRecipientCard(currencyCode: String) {
        cardCheckJob?.cancel()
        // The card is read inside the coroutine, so the one checked is whatever is current when
        // the job starts.
        cardCheckJob = viewModelScope.launch {
            isCheckingRecipientCard.value = true
            val card = recipientCard.value
            recipientCard.value = checkCard(card, currencyCode)
                .getOr()
                ?: card.recover()
        }.also { job ->
            job.invokeOnCompletion {
                // When check A is cancelled by check B, A's handler sees B active and leaves the
                // flag true; only the newest job's completion clears it.
                if (cardCheckJob?.isActive != true) isCheckingRecipientCard.value = false
            }
        }
    }

    private fun calculateFeeFlow(): StateFlow<FeeModel> {
        val sourceAccountNotNull = sourceAccount.filterNotNull()
        val recipientCardValidated = recipientCard.filterIsInstance<Card.Checked>()
        // Nothing is emitted until all three inputs have a value, so the fee stays Empty until a
        // card check succeeds; afterwards any amount change or account emission recomputes it, but
        // rechecking the same card id does not.
        return combineTransform(
                amount,
                sourceAccountNotNull,
                recipientCardValidated.map { card -> card.id }
                    .distinctUntilChanged(),
                transform = { amount, sourceAccount, recipientKey ->
                    emit(FeeModel.Loading)

                    val params = CalculateCardTransferFee.Params(
                        amount = amount,
                        currencyCode = sourceAccount.model?.currency?.code.orEmpty(),
                        sourceAccountId = sourceAccount.model?.id ?: 0,
                        destinationAccountId = recipientKey
                    )
                    val result = calculateFee(params)
                    val fee = result.getOr() ?: Fee.EMPTY

                    fundsAvailability.value = when {
                        // Zero balance is tested first, so an empty account shows Empty whatever
                        // the fee says; a failed fee request falls back to Fee.EMPTY and is judged
                        // by its isEnoughFunds.
                        sourceAccount.model?.availableBalance == 0L -> FundsAvailability.Empty
                        fee.isEnoughFunds -> FundsAvailability.Sufficient
                        else -> FundsAvailability.Insufficient
                    }

                    val feeModel = when {
                        // An empty fee, including the failure fallback, becomes FeeModel.Empty
                        // rather than Data.
                        fee.isEmpty() -> FeeModel.Empty
                        else -> FeeModel.Data(fee.amount.value!!, fee.amount.currency!!.toOldCurrency())
                    }

                    emit(feeModel)
                }
            ).stateInViewModel(
            initialValue = FeeModel.Empty
        )
    }

    /**
     * While a card check runs the fee shows Loading regardless of the last computed value, and
     * distinctUntilChanged hides repeats such as Loading arriving from both sources.
     */
    private fun combineFeeAndCardCheckingFlows() =
        combine(_fee, isCheckingRecipientCard) { feeModel, isChecking ->
            if (isChecking) FeeModel.Loading else feeModel
        }
            .distinctUntilChanged()
}
