/*
 * Drives a bank-transfer flow by sending each user event as an action to a single redux-style
 * store, while slow work (loading lists, recalculating, saving or deleting payees, executing the
 * payment) runs as coroutine side effects keyed by integer ids. The store's state feeds
 * per-section flows for the UI and a destination that is turned into a navigation coordinator, so
 * screens change only when UpdateDestination is dispatched. Use-case results are converted from
 * domain models to UI models before dispatch, and failures mostly become empty lists, defaults or
 * cancel actions. Start-up loads reference data in parallel, then the default currency, then
 * source accounts; later edits re-run calculation and the source refresh through debounced side
 * effects. A stored calculation result links calculateTransfer to executePayment.
 */
package org.dorvorix.core.clean.feature.ui.payment.bank.send.viewmodel

import android.util.SparseArray
import androidx.lifecycle.scaPort
import androidx.lifecycle.viewModelScope
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.independentScope
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.country.domain.interactor.GetCountries
import org.dorvorix.core.clean.feature.sdk.country.domain.model.ClientCountry
import org.dorvorix.core.clean.feature.sdk.currency.domain.interactor.GetAvailableCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.CalculateBankTransfer
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.CanCalculate
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.DeletePayee
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.ExecuteBankTransfer
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetBankTransferCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetBankTransferReasons
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetBankTransferTypes
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetDefaultBankTransferAccount
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetDefaultBankTransferCurrency
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetPayeeCountries
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetPayeeCurrencies
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetPayees
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.GetSourceAccounts
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.IsReceiptRequired
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.SavePayee
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.SaveReceiptRequired
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.interactor.VerifyEmailForReceipt
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculatedPaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.CalculationDetails
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.ExecutedPaymentDetails
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.BankTransferAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.CountryAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.CurrencyAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.EditPayeeAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PayeesAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PaymentDetailsAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.PaymentTypeAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.ReasonAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.action.SourceAccountAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.createEndCalculationAction
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toCalculationDetails
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toCountry
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toCurrency
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toDomainPayee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toPayee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toReason
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toSourceAccounts
import org.dorvorix.core.clean.feature.ui.payment.bank.send.converter.toType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination.Back
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination.CancelTransfer
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination.EditPayee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination.SelectCountry
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination.SelectCurrency
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination.SelectPaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination.SelectReason
import org.dorvorix.core.clean.feature.ui.payment.bank.send.coordinator.SendBankTransferCoordinator.Destination.SelectSource
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Country
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Payee
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.Reason
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount.Balance.NEGATIVE
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.SourceAccount.Balance.POSITIVE
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.AllCurrenciesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.BankTransferState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.CountriesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.DetailsState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.EditPayeeState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.ErrorState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PayeesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.PaymentTypesState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.ReasonsState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.model.state.SourceAccountsState
import org.dorvorix.core.clean.feature.ui.payment.bank.send.reducer.bankTransferReducer
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCountryById
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCountryCodeById
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectCurrencyById
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectPayeeById
import org.dorvorix.core.clean.feature.ui.payment.bank.send.selector.selectPaymentTypeByCode
import org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.editPayeeValidationMiddleware
import org.dorvorix.core.clean.feature.ui.payment.bank.send.validation.paymentDetailsValidationMiddleware
import org.dorvorix.core.clean.feature.ui.redux.amount.action.AmountAction
import org.dorvorix.core.clean.feature.ui.redux.core.MiddlewareStoreDecorator
import org.dorvorix.core.clean.feature.ui.redux.core.SimpleStore
import org.dorvorix.core.clean.feature.ui.redux.core.ThreadSafeStoreDecorator
import org.dorvorix.core.clean.feature.ui.redux.core.loggingMiddleware
import org.dorvorix.core.clean.feature.ui.view.amount.model.Currency
import org.dorvorix.either.getOr
import org.dorvorix.either.map
import org.dorvorix.ui.navigation.Coordinator
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency as CurrenciesModel
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Payee as PayeeModel
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.PaymentType as PaymentTypeModel
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.Reason as ReasonModel
import org.dorvorix.core.clean.feature.sdk.payment.bank.domain.model.SourceAccount as SourceAccountModel

/**
 * Keeps two pieces of mutable state outside the store: the last calculation result and the table
 * of running side-effect jobs. Every public method returns at once; anything that calls a use case
 * is launched through sideEffect, so a newer call with the same id cancels an older one that is
 * still running.
 */
class SendBankTransferViewModel internal constructor(
    private val getAvailableCurrencies: GetAvailableCurrencies,
    private val getAvailableCountries: GetCountries,
    private val getDefaultCurrency: GetDefaultBankTransferCurrency,
    private val getBankTransferCurrencies: GetBankTransferCurrencies,
    private val getBankTransferReasons: GetBankTransferReasons,
    private val getBankTransferTypes: GetBankTransferTypes,
    private val saveReceiptRequired: SaveReceiptRequired,
    private val isReceiptRequired: IsReceiptRequired,
    internal val getPayeeCountries: GetPayeeCountries,
    internal val getPayeeCurrencies: GetPayeeCurrencies,
    private val getPayees: GetPayees,
    private val savePayee: SavePayee,
    private val deletePayee: DeletePayee,
    private val getSourceAccounts: GetSourceAccounts,
    private val getDefaultAccount: GetDefaultBankTransferAccount,
    private val verifyEmailForReceipt: VerifyEmailForReceipt,
    private val canCalculate: CanCalculate,
    private val calculateBankTransfer: CalculateBankTransfer,
    private val executeBankTransfer: ExecuteBankTransfer,
    internal val coordinatorFactory: SendBankTransferCoordinator.Factory
) : BaseViewModel() {

    /**
     * Set by calculateTransfer on every attempted calculation, including to null when the
     * calculation fails, and used by executePayment as the request; while it is null,
     * executePayment does nothing.
     */
    private var calculatedPaymentDetails: CalculatedPaymentDetails? = null

    /**
     * Each dispatch goes through the thread-safe wrapper, then the middleware chain
     * (payment-details validation, edit-payee validation, logging), and finally the reducer of a
     * store that starts from BankTransferState.Empty. The logging tag is the simple name of
     * BankTransferState, or an empty string if none.
     */
    internal val store: ThreadSafeStoreDecorator<BankTransferState> = ThreadSafeStoreDecorator(
        MiddlewareStoreDecorator(
            SimpleStore<BankTransferState>(
                initialState = BankTransferState.Empty,
                reducer = bankTransferReducer
            ),
            paymentDetailsValidationMiddleware(),
            editPayeeValidationMiddleware(),
            loggingMiddleware(
                tag = BankTransferState::class.simpleName.orEmpty(),
                coroutineScope = viewModelScope
            )
        )
    )

    val state: StateFlow<BankTransferState> = store.state

    /**
     * Only distinct destinations pass, so unrelated state changes do not rebuild the coordinator.
     * The value is also read synchronously by selectCurrency and the change methods, which nest
     * the current destination as the previous one.
     */
    private val destination: StateFlow<Destination> = state
        .map { it.destination }
        .distinctUntilChanged()
        .stateInViewModel(Destination.default)

    /**
     * Each new destination creates a fresh coordinator from the factory.
     */
    val coordinator: Flow<Coordinator> = destination.map { coordinatorFactory.create(it) }

    /**
     * None of these slice flows applies distinctUntilChanged, so each one emits on every state
     * change, even when its own slice is unchanged.
     */
    val detailsState: Flow<DetailsState> = state.map { it.details }
    val currenciesState: Flow<AllCurrenciesState> = state.map { it.currencies }
    val countriesState: Flow<CountriesState> = state.map { it.countries }
    val reasonsState: Flow<ReasonsState> = state.map { it.reasons }
    val payeesState: Flow<PayeesState> = state.map { it.payees }
    val editPayeeState: Flow<EditPayeeState> = state.map { it.editPayee }
    val paymentTypesState: Flow<PaymentTypesState> = state.map { it.paymentTypes }
    val sourceAccountsState: Flow<SourceAccountsState> = state.map { it.sourceAccounts }
    val errorState: Flow<ErrorState> = state.map { it.error }

    /**
     * Maps a side-effect id from the companion constants to the last job launched under it;
     * entries are overwritten and never removed.
     */
    private val jobs = SparseArray<Job>()
    private var updateCurrency: (Currency) -> Unit = { currency -> updateDestinationCurrency(currency) }

    init {
        // The six loads run concurrently, and awaitAll waits for all of them. The default currency
        // comes next because loadDefaultSourceAccount reads the destination currency id from
        // state. The source list fetched by updateSourceAccounts is passed on so that the default
        // account is chosen from it.
        sideEffect(INIT) {
            val availableCurrencies = async { loadCurrencies() }
            val availableCountries = async { loadCountries() }
            val reasons = async { loadReasons() }
            val types = async { loadPaymentTypes() }
            val payees = async { loadPayees() }
            val receipt = async { loadDefaultReceiptRequiredValue() }
            awaitAll(availableCurrencies, availableCountries, reasons, types, payees, receipt)
            loadDefaultCurrency()
            updateSourceAccounts().let { loadDefaultSourceAccount(it) }
        }
    }

    fun submitDestinationAmount(amount: String) {
        store.dispatch(AmountAction.UpdateDestinationAmount(amount))
        // Both side effects wait INPUT_DELAY first. Typing "1", "12", "120" with less than 500 ms
        // between keys cancels the pending jobs each time, so only "120" triggers one source
        // refresh and one calculation. They use separate ids, so neither cancels the other.
        sideEffect(UPDATE_SOURCES) {
            delay(INPUT_DELAY)
            updateSourceAccounts()
        }
        sideEffect(CALCULATE) {
            delay(INPUT_DELAY)
            calculateTransfer()
        }
    }

    fun changeCurrency(type: AllCurrenciesState.Type) {
        // The current destination is wrapped as the previous step of SelectCurrency;
        // selectCurrency and finishStep later read it to know where to return.
        store.dispatch(BankTransferAction.UpdateDestination(SelectCurrency(destination.value)))
        store.dispatch(CurrencyAction.Select(type))
    }

    fun selectCurrency(currency: Currency) {
        // Routes by where the picker was opened. If it was opened over EditPayee, the choice goes
        // to the payee being edited; from anywhere else, including no previous destination, it
        // becomes the transfer's destination currency.
        when (destination.value.previous) {
            is EditPayee -> updatePayeeCurrency(currency)
            else -> updateDestinationCurrency(currency)
        }
    }

    fun submitSourceAmount(amount: String) {
        store.dispatch(AmountAction.UpdateSourceAmount(amount))
        // Shares the CALCULATE id with the destination-amount path, so a source edit cancels a
        // pending destination-driven calculation and the other way round. Here the source list is
        // refreshed only after the calculation finishes.
        sideEffect(CALCULATE) {
            delay(INPUT_DELAY)
            calculateTransfer()
            updateSourceAccounts()
        }
    }

    fun reverseRate() = store.dispatch(AmountAction.ReverseRate)

    fun changePayee() = store.dispatch(BankTransferAction.ChangePayee)

    fun createNewPayee() = store.dispatch(EditPayeeAction.Create)

    fun selectPayee(payeeId: Long) {
        // The state snapshot is taken once, so the payee and the three lookup lambdas all resolve
        // against the same state even if the store changes before the lambdas run.
        val stateInstance = state.value
        val payee = stateInstance.payees.selectPayeeById(payeeId)
        store.dispatch(
            EditPayeeAction.Select(
                payee,
                { code -> stateInstance.paymentTypes.selectPaymentTypeByCode(code) },
                { id -> stateInstance.currencies.selectCurrencyById(id) },
                { id -> stateInstance.countries.selectCountryById(id) }
            )
        )
        store.dispatch(PayeesAction.Clear)

        // Loads the countries and currencies for the selected payee's payment type code. A later
        // selectPayee or payment-type change under the same id cancels a load that is still
        // running.
        sideEffect(UPDATE_PAYEE_RES) {
            val paymentTypeCode = payee.bankingDetails.paymentTypeCode
            updatePayeeCountriesAndCurrencies(paymentTypeCode)
        }
    }

    fun deletePayee(payeeId: Long) {
        // Runs on independentScope instead of viewModelScope. The Start action marks the payee as
        // being deleted. A UseCase.None result dispatches the end action; any other result,
        // including a failure turned into null by getOrNull, dispatches the cancel action for that
        // id.
        sideEffect(DELETE_PAYEE, independentScope) {
            store.dispatch(PayeesAction.StartDeletingPayee(payeeId = payeeId))
            val action = deletePayee.invoke(payeeId)
                .getOrNull()
                .let {
                    when (it) {
                        is UseCase.None -> PayeesAction.EndDeletingPayee(payeeId = payeeId)
                        else -> PayeesAction.CancelDeletingPayee(payeeId = payeeId)
                    }
                }
            store.dispatch(action)
        }
    }

    fun searchPayees(query: String) {
        // All search methods share the SEARCH id, so a query typed into one list cancels a filter
        // for any other list that has not run yet.
        sideEffect(SEARCH) {
            store.dispatch(PayeesAction.FilterName(query))
        }
    }

    fun updatePayeeType(isIndividual: Boolean) {
        store.dispatch(EditPayeeAction.UpdateType(isIndividual))
    }

    fun updateFirstName(value: String) {
        store.dispatch(EditPayeeAction.UpdateFirstName(value))
    }

    fun updateLastName(value: String) {
        store.dispatch(EditPayeeAction.UpdateLastName(value))
    }

    fun updateNickname(value: String) {
        store.dispatch(EditPayeeAction.UpdateNickname(value))
    }

    fun changePaymentType() {
        store.dispatch(BankTransferAction.UpdateDestination(SelectPaymentType(destination.value)))
    }

    fun selectPaymentType(type: PaymentType) {
        // finishStep runs first and acts only when the current destination is a SelectPaymentType;
        // the rest of this method runs either way.
        finishStep<SelectPaymentType>()
        val currentState = state.value
        // Picking the type the edited payee already has changes nothing else. A different type
        // updates the payee, using lookups against the snapshot, and reloads countries and
        // currencies for the new type's code name.
        if (type != currentState.editPayee.bankingDetails.paymentType) {
            store.dispatch(
                EditPayeeAction.UpdatePaymentType(
                    type,
                    { id -> currentState.currencies.selectCurrencyById(id) },
                    { id -> currentState.countries.selectCountryById(id) }
                )
            )

            sideEffect(UPDATE_PAYEE_RES) {
                updatePayeeCountriesAndCurrencies(type.code.name)
            }
        }
    }

    fun changeCountry() {
        store.dispatch(BankTransferAction.UpdateDestination(SelectCountry(destination.value)))
    }

    fun searchCountry(query: String) {
        sideEffect(SEARCH) {
            store.dispatch(CountryAction.Filter(query))
        }
    }

    fun selectCountry(country: Country) {
        // The country is stored on the edited payee before the picker closes, and
        // CountryAction.Clear is dispatched as part of finishStep.
        store.dispatch(EditPayeeAction.UpdateCountry(country))
        finishStep<SelectCountry>(action = CountryAction.Clear)
    }

    fun updateAccountNumber(value: String) {
        store.dispatch(EditPayeeAction.UpdateAccountNumber(value))
    }

    fun updateBic(value: String) {
        store.dispatch(EditPayeeAction.UpdateBic(value))
    }

    fun updatePayeeCity(value: String) {
        store.dispatch(EditPayeeAction.UpdatePayeeCity(value))
    }

    fun updatePayeePostalCode(value: String) {
        store.dispatch(EditPayeeAction.UpdatePayeePostalCode(value))
    }

    fun updatePayeeAddressLineOne(value: String) {
        store.dispatch(EditPayeeAction.UpdatePayeeAddressLineOne(value))
    }

    fun updatePayeeAddressLineTwo(value: String) {
        store.dispatch(EditPayeeAction.UpdatePayeeAddressLineTwo(value))
    }

    fun savePayee() {
        sideEffect(SAVE_PAYEE, independentScope) {
            val editPayee = state.value.editPayee
            // Looks up the existing payee that has the same id as the one being edited.
            val payee = state.value.payees.selectPayeeById(editPayee.id)

            // When they are equal, the payee is applied to the transfer and the flow returns to
            // the details at once, without saving. Otherwise StartSavingPayee is dispatched, and
            // the save itself waits for completeSavingPayee.
            if (payee.equals(editPayee)) {
                store.dispatch(PaymentDetailsAction.UpdatePayee(payee))
                onPayeeUpdated(editPayee)
            } else {
                store.dispatch(EditPayeeAction.StartSavingPayee)
            }
        }
    }

    fun completeSavingPayee() {
        // Shares SAVE_PAYEE with savePayee, so each call cancels the other if it is still running.
        // The edit state is read after OnCompleteSavingPayee is dispatched, so it reflects that
        // action.
        sideEffect(SAVE_PAYEE, independentScope) {
            store.dispatch(EditPayeeAction.OnCompleteSavingPayee)
            val editPayee = state.value.editPayee
            (savePayee.invoke(editPayee.toDomainPayee()).getOrNull() as? PayeeModel)
                ?.toPayee(
                    { code -> state.value.paymentTypes.selectPaymentTypeByCode(code) },
                    { id -> state.value.countries.selectCountryCodeById(id) }
                )?.also {
                    // When the save returns a PayeeModel, the converted payee replaces its list
                    // entry and the transfer's payee before EndSavingPayee and navigation. A
                    // failure or any other result dispatches only EndSavingPayee, which leaves the
                    // user on the edit step.
                    store.dispatch(PayeesAction.UpdatePayee(it))
                    store.dispatch(PaymentDetailsAction.UpdatePayee(it))
                    store.dispatch(EditPayeeAction.EndSavingPayee)
                    onPayeeUpdated(editPayee)
                } ?: store.dispatch(EditPayeeAction.EndSavingPayee)
        }
    }

    fun changeReason() {
        // Unlike the currency, country and payment-type pickers, the reason and source pickers are
        // opened without a previous destination.
        store.dispatch(BankTransferAction.UpdateDestination(SelectReason))
    }

    fun searchReasons(query: String) {
        sideEffect(SEARCH) {
            store.dispatch(ReasonAction.Filter(query))
        }
    }

    fun selectReason(reason: Reason) {
        store.dispatch(PaymentDetailsAction.UpdateReason(reason))
        // Passing the SelectReason object makes the default class check compare against its own
        // class, so the step finishes only when the current destination equals SelectReason.
        finishStep(SelectReason, action = ReasonAction.Clear)
    }

    fun updateNote(note: String) {
        store.dispatch(PaymentDetailsAction.UpdateNote(note))
    }

    fun updateNeedReceipt(isChecked: Boolean) {
        // The checkbox is shown in the store first and then persisted; the save result is ignored.
        sideEffect(SAVE_RECEIPT, independentScope) {
            store.dispatch(PaymentDetailsAction.UpdateReceipt(isChecked))
            saveReceiptRequired(isChecked).getOrNull()
        }
    }

    fun changeSource() {
        store.dispatch(BankTransferAction.UpdateDestination(SelectSource))
    }

    fun searchSourceAccounts(query: String) {
        sideEffect(SEARCH) {
            store.dispatch(SourceAccountAction.Filter(query))
        }
    }

    fun selectSource(account: SourceAccount) {
        store.dispatch(PaymentDetailsAction.UpdateSource(account))
        finishStep(SelectSource, action = SourceAccountAction.Clear)
        // Recalculates at once, without INPUT_DELAY, and still cancels any pending amount-driven
        // calculation.
        sideEffect(CALCULATE) {
            calculateTransfer()
        }
    }

    /**
     * Finishes only if the current destination is of type T. For example,
     * finishStep<SelectCountry>() while on SelectCountry(previous = EditPayee) returns to that
     * EditPayee; on any other destination it does nothing.
     */
    inline fun <reified T : Destination> finishStep(action: Any? = null) {
        finishStep(destinationClass = T::class, action = action)
    }

    /**
     * The defaults take the current destination and its class, and callers pass either a class
     * (through the inline form) or a destination object. To act, the class must match and the
     * destination must equal the current one.
     */
    fun finishStep(
        destination: Destination = state.value.destination,
        destinationClass: KClass<out Destination> = destination::class,
        action: Any? = null
    ) {
        val currentDestination = state.value.destination
        if (destinationClass == destination::class && currentDestination == destination) {
            // Three dispatches happen in order: a Back destination that carries the previous step,
            // then the optional cleanup action, then the previous step itself. If there is no
            // previous destination, the state is left at Back(null).
            store.dispatch(BankTransferAction.UpdateDestination(Back(destination.previous)))
            action?.also { store.dispatch(action) }
            destination.previous?.also { store.dispatch(BankTransferAction.UpdateDestination(it)) }
        }
    }

    fun confirmPayment() {
        sideEffect(CONFIRM) {
            // Suspends until the details state reports canConfirm. A call made while the form is
            // invalid waits and finishes once the form becomes valid, unless a later
            // confirmPayment cancels it.
            detailsState.first { it.canConfirm }.let {
                // Verification is given the current receipt flag. UseCase.None confirms the
                // transfer; any other result unticks the receipt and stores false instead of
                // confirming.
                verifyEmailForReceipt(state.value.details.needReceipt.value)
                    .getOr()
                    .let { result ->
                        when (result) {
                            is UseCase.None -> store.dispatch(BankTransferAction.Confirm)
                            else -> updateNeedReceipt(false)
                        }
                    }
            }
        }
    }

    fun cancelPayment() {
        store.dispatch(BankTransferAction.UpdateDestination(CancelTransfer))
    }

    fun executePayment() {
        sideEffect(EXECUTE, independentScope) {
            // Without a stored calculation the job ends before StartExecution, so nothing is
            // dispatched.
            val request = calculatedPaymentDetails ?: return@sideEffect
            val details = state.value.details
            store.dispatch(BankTransferAction.StartExecution)

            // Only the request comes from the stored calculation. The currency code, note, reason
            // id and receipt flag are read from the details snapshot taken before StartExecution.
            val executed = executeBankTransfer(
                request,
                details.amount.destination.currency.model.code,
                details.note.value,
                details.reason.id,
                details.needReceipt.value,
                scaPort
            )
                .getOr { failure -> ExecutePaymentFailureHandler(this@SendBankTransferViewModel).invoke(failure) }
            // A failure is passed to ExecutePaymentFailureHandler and yields a non-ExecutedPaymentDetails value,
            // so it ends in CancelExecution.
            when (executed) {
                is ExecutedPaymentDetails -> store.dispatch(BankTransferAction.EndExecution)
                else -> store.dispatch(BankTransferAction.CancelExecution)
            }
        }
    }

    internal suspend fun loadCurrencies() {
        // Loads all currencies first, then the bank-transfer currencies, and each load ends with
        // its own action. Any result that is not a List, a failure included, becomes an empty
        // list, so both End actions are always dispatched.
        store.dispatch(CurrencyAction.StartLoadingAllCurrencies)
        val allCurrencies = (getAvailableCurrencies(UseCase.None).getOr() as? List<CurrenciesModel>)
            .orEmpty()
            .map { it.toCurrency() }
        store.dispatch(CurrencyAction.EndLoadingAllCurrencies(allCurrencies))
        val paymentCurrencies = (getBankTransferCurrencies(UseCase.None).getOr() as? List<CurrenciesModel>)
            .orEmpty()
            .map { it.toCurrency() }
        store.dispatch(CurrencyAction.EndLoadingPaymentCurrencies(paymentCurrencies))
    }

    internal suspend fun loadCountries() {
        store.dispatch(CountryAction.StartLoadingAllCountries)
        // Uses the same fallback: a result that is not a List ends loading with no countries.
        val countries = (getAvailableCountries(UseCase.None).getOr() as? List<ClientCountry>)
            .orEmpty()
            .map { it.toCountry() }
        store.dispatch(CountryAction.EndLoadingAllCountries(countries))
    }

    internal suspend fun loadPayees() {
        store.dispatch(PayeesAction.StartLoadingPayees)
        // toPayee resolves payment types and country codes from state at conversion time. At
        // start-up this runs in parallel with loadPaymentTypes and loadCountries, so the lookups
        // use whatever those slices hold at that moment.
        val payees = (getPayees(UseCase.None).getOr() as? List<PayeeModel>)
            .orEmpty()
            .map {
                it.toPayee(
                    { code -> state.value.paymentTypes.selectPaymentTypeByCode(code) },
                    { id -> state.value.countries.selectCountryCodeById(id) }
                )
            }
        store.dispatch(PayeesAction.EndLoadingPayees(payees))
    }

    internal suspend fun loadDefaultReceiptRequiredValue() {
        // Anything other than a Boolean, a failure included, sets the receipt flag to false.
        val required = isReceiptRequired(UseCase.None).getOr() as? Boolean ?: false
        store.dispatch(PaymentDetailsAction.UpdateReceipt(required))
    }

    internal suspend fun loadPaymentTypes() {
        store.dispatch(PaymentTypeAction.StartLoadingPaymentTypes)
        // A result that is not a List ends loading with an empty list of types.
        val types = (getBankTransferTypes(UseCase.None).getOr() as? List<PaymentTypeModel>)
            .orEmpty()
            .map { it.toType() }
        store.dispatch(PaymentTypeAction.EndLoadingPaymentTypes(types))
    }

    internal suspend fun loadReasons() {
        store.dispatch(ReasonAction.StartLoadingReasons)
        // A result that is not a List ends loading with an empty list of reasons.
        val reasons = (getBankTransferReasons(UseCase.None).getOr() as? List<ReasonModel>)
            .orEmpty()
            .map { it.toReason() }
        store.dispatch(ReasonAction.EndLoadingReasons(reasons))
    }

    private suspend fun loadDefaultCurrency() {
        // Without a currency result it falls back to CurrenciesModel.EMPTY and still applies it.
        // updateDestinationCurrency also refreshes sources, recalculates, and closes a
        // SelectCurrency step if one is showing.
        getDefaultCurrency(UseCase.None)
            .getOr()
            .let { it as? CurrenciesModel ?: CurrenciesModel.EMPTY }
            .toCurrency()
            .let(::updateDestinationCurrency)
    }

    internal suspend fun calculateTransfer() {
        // The snapshot is taken before suspending; the currency lookup and the verified account
        // below come from it, not from the state when the calculation ends.
        val currentState = state.value
        canCalculate(currentState.toCalculationDetails())
            .getOr()
            .let { it as? CalculationDetails }
            .also { details ->
                if (details == null) {
                    store.dispatch(AmountAction.CancelCalculation)
                    return@also
                }

                // Returns without any dispatch when the details equal the stored result.
                if (details.equals(calculatedPaymentDetails)) return@also

                val currency =
                    currentState.currencies.selectCurrencyById(currentState.details.sourceAccount.currencyId)
                // The calculation is started with the currency of the source account.
                store.dispatch(AmountAction.StartCalculation(currency))
                val result = calculateBankTransfer(details).getOrNull() as? CalculatedPaymentDetails
                // Stored before the null check, so a failed calculation clears the previous result
                // and executePayment then does nothing.
                calculatedPaymentDetails = result
                result?.also { calculation ->
                    val balance =
                        if (calculation.isEnoughFunds) POSITIVE else NEGATIVE
                    val account = currentState.details.sourceAccount.copy(
                        balance = balance,
                        isEnoughFunds = calculation.isEnoughFunds,
                        isVerified = true
                    )
                    store.dispatch(PaymentDetailsAction.UpdateSource(account))
                    store.dispatch(SourceAccountAction.UpdateAccount(account))
                    store.dispatch(
                        createEndCalculationAction(
                            calculation,
                            { id -> currentState.currencies.selectCurrencyById(id) }
                        )
                    )
                } ?: store.dispatch(AmountAction.CancelCalculation)
            }
    }

    private suspend fun loadDefaultSourceAccount(list: List<SourceAccountModel>) {
        val currentState = state.value
        val currencyId = currentState.details.amount.destination.currency.model.id
        // getDefaultAccount picks from the given list for the destination currency id, and the
        // chosen domain account is converted through a one-element list. A failure, or any result
        // that is not a SourceAccount, selects SourceAccount.Empty and replaces the current
        // source.
        val account = getDefaultAccount(currencyId, list)
            .map { defaultAccount ->
                listOf(defaultAccount)
                    .toSourceAccounts { id -> currentState.currencies.selectCurrencyById(id) }
                    .first()
            }
            .getOr()
            .let { it as? SourceAccount ?: SourceAccount.Empty }
        store.dispatch(PaymentDetailsAction.UpdateSource(account))
    }

    // Returns the raw domain accounts so the caller can pick a default one from them.
    private suspend fun updateSourceAccounts(): List<SourceAccountModel> {
        store.dispatch(SourceAccountAction.StartLoadingAccounts)
        // Accounts are requested with the current calculation details, so the amounts and currency
        // in state affect the list. A result that is not a List gives no accounts.
        val accounts = (getSourceAccounts(state.value.toCalculationDetails()).getOr() as? List<SourceAccountModel>)
            .orEmpty()
        val data = accounts.toSourceAccounts { id -> state.value.currencies.selectCurrencyById(id) }
        store.dispatch(SourceAccountAction.EndLoadingAccounts(data))
        // If the selected source is still in the new list, it is replaced by its refreshed copy;
        // if not, the selection is left unchanged.
        data.find { account -> account.id == state.value.details.sourceAccount.id }?.also { new ->
            store.dispatch(PaymentDetailsAction.UpdateSource(new))
        }
        return accounts
    }

    /**
     * Applies the currency and then closes a SelectCurrency step if one is showing.
     */
    internal fun updateDestinationCurrency(currency: Currency) {
        updateDestinationCurrencyInternal(currency)
        finishStep<SelectCurrency>()
    }

    private fun updateDestinationCurrencyInternal(currency: Currency) {
        // Updates the amount currency and filters payees by it. After sources and the default
        // account reload, a CALCULATE job is launched on viewModelScope rather than as a child of
        // UPDATE_SOURCES. Cancelling UPDATE_SOURCES before that point skips the calculation.
        store.dispatch(AmountAction.UpdateDestinationCurrency(currency))
        store.dispatch(PayeesAction.FilterCurrency(currency))
        sideEffect(UPDATE_SOURCES) {
            updateSourceAccounts().let { loadDefaultSourceAccount(it) }
            sideEffect(CALCULATE) {
                calculateTransfer()
            }
        }
    }

    private fun updatePayeeCurrency(currency: Currency) {
        // Only the edited payee's currency changes; transfer amounts and sources are untouched.
        store.dispatch(EditPayeeAction.UpdateCurrency(currency))
        finishStep<SelectCurrency>()
    }

    private suspend fun updatePayeeCountriesAndCurrencies(typeCode: String) {
        // coroutineScope waits for both loads, each of which hands its list to the store; if one
        // throws, the other is cancelled and the exception propagates to the calling job.
        coroutineScope {
            val countries = async { PayeeCountriesLoader(this@SendBankTransferViewModel, typeCode)() }
            val currencies = async { PayeeCurrenciesLoader(this@SendBankTransferViewModel, typeCode)() }
            awaitAll(countries, currencies)
        }
    }

    private fun onPayeeUpdated(editedPayee: EditPayeeState) {
        // Navigates straight to TransferDetails instead of using finishStep, then applies the
        // payee's currency as the destination currency without finishing a SelectCurrency step.
        store.dispatch(BankTransferAction.UpdateDestination(Destination.TransferDetails))
        updateDestinationCurrencyInternal(editedPayee.bankingDetails.currency.model)
        // The Cancel is launched on viewModelScope, not inside the calling SAVE_PAYEE job, so
        // cancelling that job does not stop it; it is dispatched 50 ms later.
        viewModelScope.launch {
            delay(50)
            store.dispatch(EditPayeeAction.Cancel)
        }
    }

    // Cancels the job previously started under the same id before launching the new one.
    private fun sideEffect(
        id: Int,
        scope: CoroutineScope = viewModelScope,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // Cancelling a job that has already completed has no effect. The table keeps only a
        // reference, so a job launched in independentScope can still be cancelled by its id.
        jobs.get(id)?.cancel()
        jobs.put(id, scope.launch(block = block))
    }

    private companion object {

        /**
         * These ids only need to be distinct. Methods that share one (SEARCH, CALCULATE,
         * UPDATE_SOURCES, UPDATE_PAYEE_RES, SAVE_PAYEE) cancel each other's pending work.
         */
        const val SEARCH = 30

        const val INIT = 10

        const val UPDATE_PAYEE_RES = 50

        const val UPDATE_SOURCES = 21

        const val CALCULATE = 20

        const val SAVE_PAYEE = 70

        const val DELETE_PAYEE = 40

        const val SAVE_RECEIPT = 15

        const val CONFIRM = 23

        const val EXECUTE = 80

        /**
         * The wait in milliseconds before typed amounts trigger a source refresh or a calculation.
         */
        const val INPUT_DELAY = 500L
    }
}
