/*
 * Drives a screen that tops up one of the user's accounts from a payment card, either a saved card
 * or one typed in field by field. Card fields, amount and note are kept in private MutableLiveData
 * and exposed through distinctUntilChanged views; the account lists load lazily the first time
 * their LiveData becomes active. A chain of three command nodes, path then fee then top-up,
 * computes each step asynchronously and reuses a running result while its inputs stay equal.
 * Forever-observers registered in init link selections to the source state, popular amounts and
 * path recalculation, and onCleared removes them. Failures go either to internalFailure or to
 * postFailure and postEvent.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.independentScope
import org.dorvorix.core.clean.base.extension.toCoins
import org.dorvorix.core.clean.base.extension.coinsToString
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.CloseOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetDefaultAccountInMainCurrency
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetLastAddedOtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetOtherAccounts
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetSelectedAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.SelectAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.event.TopupCardEvent
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.failure.TopupCardFailure
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.CalculateTopupFee
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.GetTopupPath
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator.TopupAccount
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupCard
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupData
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupFee
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupPath
import org.dorvorix.core.clean.feature.sdk.topup.domain.interactor.GetPopularAmounts
import org.dorvorix.core.clean.feature.ui.account.common.converter.wrap
import org.dorvorix.core.clean.feature.ui.topup.card.converter.toCardPresentation
import org.dorvorix.core.clean.feature.ui.topup.card.converter.toFeePresentation
import org.dorvorix.core.clean.feature.ui.topup.card.model.CardPresentation
import org.dorvorix.core.clean.feature.ui.topup.card.view.TopupSourceView
import org.dorvorix.core.clean.feature.ui.view.payment.model.AmountPresentation
import org.dorvorix.core.clean.feature.ui.view.payment.model.FeePresentation
import org.dorvorix.core.form.Form
import org.dorvorix.core.form.FormField
import org.dorvorix.core.form.calculation.IBackgroundCalculationRule
import org.dorvorix.core.model.move_funds.AccountWrapper
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success
import org.dorvorix.paymentcard.domain.interactor.GetValidCardNetwork
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * defaultSourceAccountId is matched against saved card ids in loadDefaultTopupCard, so that card
 * is preselected when it exists.
 */
class TopupCardViewModel(
    private val defaultSourceAccountId: Long,
    private val getSelectedAccount: GetSelectedAccount,
    private val selectAccount: SelectAccount,
    private val getAccounts: GetAccounts,
    private val getOtherAccounts: GetOtherAccounts,
    private val closeOtherAccount: CloseOtherAccount,
    private val getDefaultAccountInMainCurrency: GetDefaultAccountInMainCurrency,
    private val getLastAddedOtherAccount: GetLastAddedOtherAccount,
    private val getTopupPath: GetTopupPath,
    private val calculateTopupFee: CalculateTopupFee,
    private val topupAccount: TopupAccount,
    private val getPopularAmounts: GetPopularAmounts,
    private val getCardNetwork: GetValidCardNetwork,
    private val analytics: AnalyticsFacade
) : BaseViewModel() {

    //region Properties

    private lateinit var form: Form

    /**
     * The single extra buffer slot lets emit return without waiting when a collector is slow with
     * one pending failure; because replay is 0, failures emitted while nothing collects are lost.
     */
    internal val _internalFlow = MutableSharedFlow<Failure<*>>(extraBufferCapacity = 1)
    val internalFailure: Flow<Failure<*>> = _internalFlow.asSharedFlow()

    /**
     * The builder block runs when the LiveData becomes active: it first forwards the wrapped
     * _accounts list, treating null as empty, and then launches the initial account load.
     */
    val accounts: LiveData<List<AccountWrapper>> = liveData {
        emitSource(_accounts.map { list -> list.orEmpty().map { wrap(it) } })
        initialLoadAccounts()
    }
    /**
     * Same pattern as accounts: the saved-card list is forwarded wrapped, and the first activation
     * triggers loading of saved cards and the default source card.
     */
    val otherAccounts: LiveData<List<AccountWrapper>> = liveData {
        emitSource(_otherAccounts.map { list -> list.orEmpty().map { wrap(it) } })
        initialLoadTopupCards()
    }

    /**
     * Set to SELECT_CARD whenever a saved card gets selected; a null or ADD_CARD value makes
     * stateObserver clear the selected card.
     */
    val state = MutableLiveData<TopupSourceView.State>()

    val selectedAccount = MutableLiveData<AccountWrapper?>()

    val selectedOtherAccount = MutableLiveData<AccountWrapper?>()

    private val _accounts = MutableLiveData<List<Account>?>()

    private val _otherAccounts = MutableLiveData<List<OtherAccount>?>()

    /**
     * Written by TopupCalculationRule and by the top-up node's prepare step; getTopupData needs
     * its amount, so a top-up cannot proceed until a fee has been computed.
     */
    internal val _fee = MutableLiveData<TopupFee?>()

    internal val _topupCards = MutableLiveData<List<CardPresentation>?>()

    private val _popularAmounts = MutableLiveData<List<AmountPresentation>>()

    private val _cardName = MutableLiveData<String>()
    private val _cardPan = MutableLiveData<String>()
    private val _cardNetwork = MutableLiveData<CardNetwork>()
    private val _cardExpirationDate = MutableLiveData<String>()
    private val _cardCvv = MutableLiveData<String>()
    /**
     * Written only by the fee node when no saved card is selected; the fee and top-up nodes read
     * it as a fallback for the source account id and type.
     */
    internal val topupPath = MutableLiveData<TopupPath?>()
    private val _amount = MutableLiveData<Long>()
    private val _note = MutableLiveData<String>()

    /**
     * The nodes are built in dependency order, because each constructor takes the node it calls:
     * the fee node awaits the path node, and the top-up node awaits the fee node.
     */
    internal val pathCommandNode = TopupPathCommandNode()
    internal val feeCommandNode = CalculateFeeCommandNode(pathCommandNode)
    private val topupCommandNode = TopupAccountCommandNode(feeCommandNode)

    /**
     * distinctUntilChanged keeps cardPanObserver from restarting the path calculation when the
     * same PAN is submitted again.
     */
    val cardName: LiveData<String> = _cardName.distinctUntilChanged()
    val cardPan: LiveData<String> = _cardPan.distinctUntilChanged()
    val cardNetwork: LiveData<CardNetwork> = _cardNetwork.distinctUntilChanged()
    val cardExpirationDate: LiveData<String> = _cardExpirationDate.distinctUntilChanged()
    val cardCvv: LiveData<String> = _cardCvv.distinctUntilChanged()
    val amount: LiveData<Long> = _amount.distinctUntilChanged()
    val note: LiveData<String> = _note.distinctUntilChanged()

    val topupCards: LiveData<List<CardPresentation>?> = _topupCards.distinctUntilChanged()
    val popularAmounts: LiveData<List<AmountPresentation>> = _popularAmounts
    /**
     * The raw fee stays in _fee for getTopupData; only this mapped view carries the presentation
     * form, and null stays null.
     */
    val fee: LiveData<FeePresentation?> = _fee.map { fee -> fee?.let { it.toFeePresentation() } }

    private var topupCardsJob: Job? = null

    /**
     * Each new saved-card list cancels the previous mapping job, so a slower mapping of an older
     * list cannot overwrite the newer cards; mapping suspends once per card to resolve its
     * network.
     */
    private val otherAccountsObserver: Observer<List<OtherAccount>?> = Observer { list ->
        topupCardsJob?.cancel()
        topupCardsJob = viewModelScope.launch {
            _topupCards.value = list.orEmpty().map { mapToTopupCard(it) }
        }
    }

    private val stateObserver: Observer<TopupSourceView.State?> = Observer {
        if (it == null || it == TopupSourceView.State.ADD_CARD) {
            selectedOtherAccount.value = null
        }
    }

    /**
     * Only a non-null selection switches the state; clearing the selection leaves the state as it
     * is.
     */
    private val selectedSourceAccountObserver: Observer<AccountWrapper?> = Observer { observed ->
        if (observed != null) {
            state.value = TopupSourceView.State.SELECT_CARD
        }
    }

    /**
     * Runs for every destination change, including null: popular amounts are reloaded for the new
     * currency, and selectAccount ignores null.
     */
    private val selectedAccountObserver: Observer<AccountWrapper?> = Observer { account ->
        updatePopularAmounts(account)
        selectAccount(account)
    }

    /**
     * Every distinct PAN change calls the path node; if its prepared params changed, the node
     * cancels the previous path request.
     */
    private val cardPanObserver: Observer<String?> = Observer {
        viewModelScope.launch {
            pathCommandNode()
        }
    }

    //endregion

    //region Constructors

    init {
        // observeForever needs no lifecycle owner, so every observer registered here must be
        // removed in onCleared to stop the ViewModel from being kept as a listener.
        state.observeForever(stateObserver)
        selectedOtherAccount.observeForever(selectedSourceAccountObserver)
        cardPan.observeForever(cardPanObserver)
        selectedAccount.observeForever(selectedAccountObserver)
        _otherAccounts.observeForever(otherAccountsObserver)
    }

    //endregion

    //region Methods

    fun submitCardName(name: String?) {
        _cardName.value = name.orEmpty()
    }

    /**
     * The PAN is stored at once; its network is resolved asynchronously, and a failed lookup shows
     * as CardNetwork.NONE.
     */
    fun submitCardPan(pan: String?) {
        val safePan = pan.orEmpty()
        _cardPan.value = safePan
        viewModelScope.launch {
            val cardNetwork = getCardNetwork(safePan).getOrNull<CardNetwork>()
            _cardNetwork.value = cardNetwork ?: CardNetwork.NONE
        }
    }

    fun submitCardExpirationDate(date: String?) {
        _cardExpirationDate.value = date.orEmpty()
    }

    fun submitCardCvv(code: String?) {
        _cardCvv.value = code.orEmpty()
    }

    private var amountJob: Job? = null

    /**
     * Parsing runs on Dispatchers.Default. The result is set back on viewModelScope's dispatcher.
     * A parse still running for an older text is cancelled, so it cannot overwrite a newer one.
     */
    fun submitAmount(amount: String) {
        amountJob?.cancel()
        amountJob = viewModelScope.launch {
            withContext(Dispatchers.Default) { amount.toCoins() }
                .let { submitAmount(it) }
        }
    }

    /**
     * Also the target of the string overload after parsing, so both paths end in the same _amount
     * write.
     */
    fun submitAmount(amount: Long) {
        _amount.value = amount
    }

    fun submitNote(note: String) {
        _note.value = note
    }

    override fun onCleared() {
        state.removeObserver(stateObserver)
        selectedOtherAccount.removeObserver(selectedSourceAccountObserver)
        cardPan.removeObserver(cardPanObserver)
        selectedAccount.removeObserver(selectedAccountObserver)
        _otherAccounts.removeObserver(otherAccountsObserver)
        super.onCleared()
    }

    /**
     * The form is kept for later use, and body builds the fields from it; TopupCalculationRule is
     * registered on exactly those fields, so the form runs the fee calculation in response to
     * them.
     */
    fun setupFormValidation(form: Form, body: Form.() -> List<FormField<*>>) {
        this.form = form
        val fields = body(form)
        form.addCalculationRule(
            TopupCalculationRule(fields),
            *fields.toTypedArray()
        )
    }

    fun loadOtherAccounts() {
        viewModelScope.launchWithLoading {
            loadTopupCardsSuspend()
        }
    }

    /**
     * Cards are matched by id against the loaded saved cards; when there is no match, the current
     * selection stays unchanged.
     */
    fun selectCard(card: CardPresentation) {
        val account = _otherAccounts.value?.find { it.id == card.id } ?: return
        selectedOtherAccount.value = wrap(account)
    }

    /**
     * If closing the account fails, nothing else happens. Otherwise the card is dropped from the
     * local list, the first remaining card is selected (or null when none remain), and CardDeleted
     * carries the card name.
     */
    fun removeCard(card: CardPresentation) {
        independentScope.launchWithLoading {
            closeOtherAccount(card.id).getOrNull<UseCase.None>() ?: return@launchWithLoading

            _otherAccounts.value = _otherAccounts.value?.filterNot { it.id == card.id }
            selectedOtherAccount.value = _otherAccounts.value.let {
                if (it.isNullOrEmpty()) null else wrap(it.first())
            }
            postEvent(TopupCardEvent.CardDeleted(card.name))
        }
    }

    /**
     * The top-up node first recomputes or reuses the fee. A Left result goes to internalFailure,
     * and a Right result is posted as the final event.
     */
    fun topupAccount() {
        independentScope.launchWithLoading {
            when (val result = topupCommandNode()) {
                is Either.Left -> _internalFlow.emit(result.a)
                is Either.Right -> postEvent(result.b)
            }
        }
    }

    fun recognizeCard() {
        analytics.userDidTapOcrButton()
    }

    fun onCardRecognized(isExpirationDateRecognized: Boolean) {
        analytics.userDidGetCardNumber(isExpirationDateRecognized)
    }

    fun onCardRecognitionCancelled() {
        analytics.userDidCancelOcrFlow()
    }

    //endregion

    //region Private Methods

    private fun getDestinationAccount(): Account? {
        // Matches by the selected wrapper's model id, and returns null when accounts are not
        // loaded yet or nothing is selected.
        return _accounts.value?.firstOrNull { it.id == selectedAccount.value?.model?.id }
    }

    /**
     * Returns null unless destination, amount and fee are all present; a missing note becomes an
     * empty string.
     */
    private fun getTopupData(): TopupData? {
        val destinationAccount = getDestinationAccount() ?: return null
        val topupAmount = amount.value ?: return null
        val feeAmount = _fee.value?.amount ?: return null
        return TopupData(destinationAccount, topupAmount, feeAmount, note.value.orEmpty())
    }

    /**
     * Each card field must have been submitted at least once, but empty strings count as present,
     * since the submit methods store "" for null input.
     */
    private fun getCard(): TopupCard? {
        val name = cardName.value ?: return null
        val pan = cardPan.value ?: return null
        val expirationDate = cardExpirationDate.value ?: return null
        val cvv = cardCvv.value ?: return null
        return TopupCard(name, pan, expirationDate, cvv)
    }

    /**
     * A failed account fetch leaves an empty list; choosing the default destination comes after
     * that and sets selectedAccount, which in turn fires selectedAccountObserver.
     */
    private fun initialLoadAccounts(): Job = viewModelScope.launchWithLoading {
        _accounts.value = getAccounts().getOrNull<List<Account>>() ?: emptyList()
        loadDefaultDestinationAccount()
    }

    private fun initialLoadTopupCards(): Job = viewModelScope.launchWithLoading {
        loadTopupCardsSuspend()
        loadDefaultTopupCard()
    }

    private suspend fun loadTopupCardsSuspend() {
        _otherAccounts.value = getOtherAccounts(false).getOrNull<List<OtherAccount>>() ?: emptyList()
    }

    /**
     * The previously selected account wins; if that lookup fails or returns nothing, the default
     * account in the main currency is used, and if both fail selectedAccount stays unset.
     */
    private suspend fun loadDefaultDestinationAccount() {
        getSelectedAccount(UseCase.None).let { result ->
            val destinationAccount = result.getOrNull<Account>()
            if (destinationAccount != null) {
                selectedAccount.value = wrap(destinationAccount)
                return
            }
        }
        getDefaultAccountInMainCurrency(UseCase.None)
            .getOrNull<Account>()
            ?.let { selectedAccount.value = wrap(it) }
    }

    /**
     * A saved card whose id equals defaultSourceAccountId takes priority and returns at once;
     * otherwise the last added saved card is selected, if the use case returns one.
     */
    private suspend fun loadDefaultTopupCard() {
        _otherAccounts.value
            ?.firstOrNull { it.id == defaultSourceAccountId }
            ?.let { selectedOtherAccount.value = wrap(it); return }

        getLastAddedOtherAccount(UseCase.None)
            .getOrNull<OtherAccount>()
            ?.let {
                selectedOtherAccount.value = wrap(it)
            }
    }

    /**
     * With no account, the use case gets a null currency id and the amounts get an empty symbol; a
     * failed fetch yields an empty list.
     */
    private fun updatePopularAmounts(account: AccountWrapper?) {
        val currencyId = account?.model?.currency?.id
        val currencySymbol = account?.model?.currency?.symbol ?: ""
        viewModelScope.launchWithLoading {
            getPopularAmounts(currencyId)
                .getOrNull<List<Long>>()
                .orEmpty()
                .map { AmountPresentation(it, currencySymbol) }
                .let { _popularAmounts.value = it }
        }
    }

    /**
     * The use-case result is discarded; a failure here does not change the selection.
     */
    private fun selectAccount(account: AccountWrapper?) {
        if (account == null) return
        viewModelScope.launch {
            selectAccount.invoke(account.model.id).getOrNull<UseCase.None>()
        }
    }

    /**
     * Unlike submitCardPan, a failed network lookup here gives CardNetwork.UNKNOWN rather than
     * NONE.
     */
    internal suspend fun mapToTopupCard(outerAccount: OtherAccount): CardPresentation {
        val cardNetwork = getCardNetwork(outerAccount.plasticCard.maskedPan).getOrNull<CardNetwork>()
        return outerAccount.toCardPresentation(cardNetwork ?: CardNetwork.UNKNOWN)
    }

    /**
     * Because this is inline, the fallback lambda can return non-locally from the caller; the fee
     * node uses this to end prepare with null after the failure has been emitted.
     */
    private suspend inline fun <reified T> getOrElseInternal(result: Either<Failure<*>, T>, function: () -> T): T {
        return when (result) {
            is Either.Left -> {
                _internalFlow.emit(result.a)
                function()
            }
            is Either.Right -> result.b
        }
    }

    /**
     * The failure is emitted to internalFailure and null is returned; a Right value that is not a
     * T also becomes null through the safe cast.
     */
    private suspend inline fun <reified T> getOrNullInternal(result: Either<Failure<*>, T>): T? {
        return when (result) {
            is Either.Left -> {
                _internalFlow.emit(result.a)
                null
            }
            is Either.Right -> result.b as? T
        }
    }
    //endregion

    //region Nested classes

    /**
     * Runs [run] with the parameters from [prepare]; the running result is reused
     * while the prepared parameters stay the same and restarted when they change.
     */
    abstract class CommandNode<I, O>(protected val coroutineScope: CoroutineScope) {
        /**
         * Created lazily through the deferred getter, or replaced in invoke; it always holds the
         * latest run, which the next invoke may cancel.
         */
        private var _deferred: Deferred<O>? = null
        protected var params: I? = null

        /**
         * On first access, a run starts that prepares params itself, so the cached run and params
         * are set together.
         */
        private val deferred: Deferred<O>
            get() {
                if (_deferred == null) {
                    _deferred = coroutineScope.async {
                        params = prepare()
                        this@CommandNode.run()
                    }
                }
                return _deferred!!
            }

        /**
         * Parameters are prepared again on every call. When they are equal to the last ones, the
         * caller awaits the current run, or starts one lazily, unless that run ended in a failure.
         * Otherwise the previous run is cancelled and a new one starts with the new parameters,
         * so callers never await a result computed for stale input.
         */
        suspend operator fun invoke(): O {
            val newParams = prepare()
            // Null params never match, so a null prepare always starts a fresh run in which run
            // sees null and returns its fallback. For example, a PAN change gives path
            // Params(currency, newPan) that differ from the old params, so the old request is
            // cancelled.
            if (newParams != null && newParams == params) {
                val cached = deferred.await()
                if (!isFailure(cached)) return cached
            }
            _deferred?.cancel()
            params = newParams
            val resultAsync = coroutineScope.async { this@CommandNode.run() }
            _deferred = resultAsync
            return resultAsync.await()
        }

        protected abstract suspend fun prepare(): I?

        internal abstract suspend fun run(): O

        /**
         * Only an Either.Left counts as a failure; results that are not Either are always reused.
         */
        private fun isFailure(result: O): Boolean =
            (result as? Either<*, *>)?.let { it is Either.Left } == true
    }

    internal inner class TopupPathCommandNode : CommandNode<GetTopupPath.Params, Either<Failure<*>, TopupPath>>(
        viewModelScope
    ) {
        /**
         * Returns null when there is no destination or it has no currency code; an empty PAN is
         * still passed on.
         */
        override suspend fun prepare(): GetTopupPath.Params? {
            val destinationAccount = getDestinationAccount() ?: return null
            val currency = destinationAccount.currency?.code ?: return null
            val pan = cardPan.value.orEmpty()
            return GetTopupPath.Params(currency, pan)
        }

        override suspend fun run(): Either<Failure<*>, TopupPath> {
            // Missing params give a successful EMPTY path instead of a failure, so the fee node
            // can still build its params.
            val params = this.params ?: return TopupPath.EMPTY.success()
            return getTopupPath(params)
        }
    }

    internal inner class CalculateFeeCommandNode(private val pathCommandNode: CommandNode<*, Either<Failure<*>, TopupPath>>)
        : CommandNode<CalculateTopupFee.Params, Either<Failure<*>, TopupFee>>(viewModelScope) {
        /**
         * A path is requested only when no matching saved card is selected. A path failure is
         * emitted and ends prepare with null, which makes run return CanNotCalculate.
         */
        override suspend fun prepare(): CalculateTopupFee.Params? {
            val destinationAccount = getDestinationAccount() ?: return null
            val otherAccount = selectedOtherAccount.value?.model?.id
                ?.let { id -> _otherAccounts.value?.find { it.id == id } }
            val path = if (otherAccount == null) {
                getOrElseInternal(pathCommandNode()) { return null }.also {
                    topupPath.value = it
                }
            } else {
                null
            }

            // The amount is passed on as is, even when unset; isCanCalculate gates only the
            // form-driven calculation.
            return CalculateTopupFee.Params(
                Amount(amount.value, destinationAccount.currency),
                destinationAccount.id,
                otherAccount?.type ?: topupPath.value?.accountType,
                otherAccount?.id ?: path?.accountId?.takeIf { it != 0L },
                getCard()
            )
        }

        override suspend fun run(): Either<Failure<*>, TopupFee> {
            val params = this.params ?: return TopupCardFailure.CanNotCalculate().failure()
            return calculateTopupFee(params)
        }
    }

    private inner class TopupAccountCommandNode(private val feeCommandNode: CommandNode<*, Either<Failure<*>, TopupFee>>)
        : CommandNode<TopupAccount.Params, Either<Failure<*>, TopupCardEvent.Result>>(viewModelScope) {
        /**
         * The fee is recomputed or reused first and published to _fee; a failed fee, or missing
         * top-up data, yields null params, so run returns CanNotTopup.
         */
        override suspend fun prepare(): TopupAccount.Params? {
            val fee = getOrNullInternal(feeCommandNode())
            _fee.value = fee
            if (fee == null) return null
            // The selected saved card is preferred as the source; the last computed path is used
            // only when no card is selected.
            val sourceAccountId = selectedOtherAccount.value?.model?.id
                ?: topupPath.value?.accountId
            val sourceAccountType = selectedOtherAccount.value?.model?.otherAccountSubtype
                ?: topupPath.value?.accountType
            val data = getTopupData() ?: return null
            return TopupAccount.Params(
                data,
                sourceAccountId,
                sourceAccountType,
                getCard(),
                { event -> postEvent(event) }
            )
        }

        override suspend fun run(): Either<Failure<*>, TopupCardEvent.Result> {
            val params = this.params ?: return TopupCardFailure.CanNotTopup().failure()
            return topupAccount.invoke(params)
        }
    }

    private inner class TopupCalculationRule(private val fields: List<FormField<*>>) : IBackgroundCalculationRule {
        override fun execute() {
            // Blocks the calling thread until the fee node finishes; the coroutine runs with
            // viewModelScope's context, so the _fee write happens on that scope's dispatcher.
            runBlocking(viewModelScope.coroutineContext) {
                _fee.value = getOrNullInternal(feeCommandNode())
            }
        }

        override fun postExecute() {
            // A missing amount is formatted as 0.
            postEvent(TopupCardEvent.TopupAmount((amount.value ?: 0L).coinsToString()))
        }

        override fun onCannotExecute() {
            postFailure(TopupCardFailure.CanNotCalculate())
        }

        /**
         * A null, zero or negative amount reports that no calculation is possible.
         */
        override fun isCanCalculate() = (amount.value ?: 0L) > 0L

        override fun getCalculatedFields(): List<FormField<*>> = fields

        override fun isBlockingUI(): Boolean {
            return true
        }
    }

    //endregion

}
