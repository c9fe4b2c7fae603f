/*
 * Runs a quick-pay top-up screen: it feeds LiveData from the screen's QuickPayViewModel into the
 * destination-account, payment-type and amount/note views, and copies typed amount and note into
 * the shared TopupViewModel so they can be restored later. Observers are registered in
 * onCreateView before any view exists. onViewCreated then builds views, form validation and input
 * bindings, and finally restores the saved amount and note, in that order. A form submit goes
 * through topup(), which either calls the view model at once, defers until running calculations
 * finish, or parks a one-shot fee observer until a fee arrives. Events and failures switch the
 * destination view between selecting an account and offering to create a PLN account, and a
 * QuickPayPage event navigates to the quick-pay top-up destination.
 */
package org.dorvorix.core.clean.feature.ui.topup.quickpay

import android.animation.Animator
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.disable
import org.dorvorix.base.extension.enable
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.show
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.toCoins
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.topup.domain.event.TopupEvent
import org.dorvorix.core.clean.feature.sdk.topup.domain.failure.TopupFailure
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.event.QuickPayEvent
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.failure.QuickPayFailure
import org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.model.TopupPage
import org.dorvorix.core.clean.feature.ui.account.common.converter.wrap
import org.dorvorix.core.clean.feature.ui.topup.TopupFragmentDirections
import org.dorvorix.core.clean.feature.ui.topup.TopupViewModel
import org.dorvorix.core.clean.feature.ui.topup.quickpay.model.PaymentTypePresentation
import org.dorvorix.core.clean.feature.ui.topup.view.TopupDestinationView
import org.dorvorix.core.clean.feature.ui.view.payment.model.FeePresentation
import org.dorvorix.core.databinding.FragmentQuickPayBinding
import org.dorvorix.core.form.validator.impl.AmountValidator
import org.dorvorix.core.model.move_funds.AccountWrapper
import org.dorvorix.core.utils.DorvoRixUtils
import org.dorvorix.ui.extension.context.mediumAnimationTime
import org.dorvorix.ui.view.recycler.DividerItemDecoration
import org.dorvorix.ui.view.recycler.HeaderItemDecoration

class QuickPayFragment : BaseFragment() {

    /**
     * Scoped to the R.id.topupFragment graph destination, so its saved state lives longer than
     * this fragment; here it is used only to save and restore amount and note.
     */
    private val topupViewModel by navGraphViewModel<TopupViewModel, QuickPayFragment>(
        R.id.topupFragment
    )

    private val viewModel by scopedViewModel<QuickPayViewModel, QuickPayFragment>()

    /**
     * CreateMethod.BIND binds the view already inflated from layoutId() instead of inflating a new
     * one.
     */
    private val binding by viewBinding<FragmentQuickPayBinding>(CreateMethod.BIND)

    override fun layoutId() = R.layout.fragment_quick_pay

    /**
     * Lazy, so one adapter instance is kept across view re-creations; onDestroyView detaches it
     * from the RecyclerView. Picking a type stores it on the view model and closes the keyboard.
     */
    private val paymentsTypeAdapter by lazy {
        PaymentTypesAdapter {
            viewModel.paymentType = it
            hideKeyboard()
        }
    }

    /**
     * Holds the latest amount-parsing coroutine so each keystroke cancels the previous one and
     * only the last input reaches the view model.
     */
    private var amountJob: Job? = null

    /**
     * Non-null only while topupAfterCalculations waits for a fee; its presence blocks a second
     * forever-observer from being registered.
     */
    private var feeObserver: Observer<FeePresentation?>? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        observe(viewModel.loading, ::handleLoading)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.fee, ::renderFee)
        observe(viewModel.accounts, ::handleDestinationAccounts)
        observe(viewModel.paymentTypes, ::renderPaymentTypes)
        observe(viewModel.destinationAccount) {
            // A null destination leaves the current dropdown selection unchanged.
            it ?: return@observe
            binding.destination.selectAccount(wrap(it))
        }
        observe(viewModel.popularAmounts) {
            binding.details.popularAmounts = it ?: emptyList()
        }
        observe(viewModel.amount) {
            binding.details.amount = it
        }
        observe(viewModel.note) {
            binding.details.note = it ?: ""
        }
        // Accounts are loaded here and again in onResume, so the list is refreshed every time the
        // screen resumes, including right after the first creation.
        viewModel.loadAccounts()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initForm()
        bindData()
        restoreState()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadAccounts()
    }

    override fun onDestroyView() {
        // Removing the forever fee observer here stops a pending wait from calling topup after the
        // view is gone.
        binding.paymentTypes.adapter = null
        clearFeeObserver()
        super.onDestroyView()
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            is TopupEvent.TopupAmount -> {
                handleUnhandledEvent(event) {
                    renderAmount(it.data)
                }
            }
            is QuickPayEvent.QuickPayPage -> {
                handleUnhandledEvent(event) {
                    showQuickPayPage(it.data)
                }
            }
            is QuickPayEvent.CanSelectDestinationAccount -> {
                handleUnhandledEvent(event) {
                    showDestinationAccountsDropdown()
                }
            }
            else -> super.handleEvent(event)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is TopupFailure.CannotExecuteCalculations -> renderCalculationsFailure()
            is QuickPayFailure.NoPaymentTypesAvailable -> {
                // nothing to do
            }
            is QuickPayFailure.NoPlnAccountsAvailable -> suggestToCreatePlnAccount()
            else -> super.handleFailure(failure)
        }
    }

    /**
     * Fades from 0 to 1; overlay and bar are made visible at animation start so the fade-in is
     * seen.
     */
    override fun showLoader() {
        val animator = showLoaderAnimator(true)
        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) = Unit

            override fun onAnimationStart(animator: Animator) {
                lifecycleScope.launchWhenResumed {
                    binding.apply {
                        progressOverlay.show()
                        progressBar.show()
                    }
                }
            }
        })
        animator.start()
    }

    /**
     * Fades from 1 to 0; overlay and bar are hidden only after the fade ends.
     */
    override fun hideLoader() {
        val animator = showLoaderAnimator(false)

        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) {
                lifecycleScope.launchWhenResumed {
                    binding.apply {
                        progressOverlay.hide()
                        progressBar.hide()
                    }
                }
            }
        })
        animator.start()

    }

    /**
     * Overlay alpha is half the bar's, e.g. at value 0.6 the overlay is 0.3 and the bar 0.6, so
     * the overlay never exceeds 0.5. Each update launches a coroutine that waits for RESUMED, so
     * frames produced while paused are applied later.
     */
    private fun showLoaderAnimator(isShowing: Boolean): ValueAnimator {
        val animationDuration = requireContext().mediumAnimationTime
        val interpolator = AccelerateDecelerateInterpolator()

        val animator = if (isShowing) {
            ValueAnimator.ofFloat(0f, 1f)
        } else {
            ValueAnimator.ofFloat(1f, 0f)
        }.apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                lifecycleScope.launchWhenResumed {
                    binding.apply {
                        progressOverlay.alpha = value / 2
                        progressBar.alpha = value
                    }
                }
            }
            duration = animationDuration
            this.interpolator = interpolator
        }
        return animator
    }


    private fun initViews() {
        with(binding) {
            details.apply {
                configureDestinationAccount()
                configurePaymentTypes()
                currency = viewModel.getCurrency()
                // Unlike typed input, a popular amount skips bindData's onInput handler and is not
                // saved into topupViewModel, so calculations are triggered for the amount field
                // explicitly.
                setOnPopularAmountClickListener {
                    viewModel.submitAmount(it.value)
                    getForm().triggerCalculationsForFormInput(amountView)
                    hideKeyboard()

                }
            }
        }
    }

    private fun configureDestinationAccount(): TopupDestinationView =
        binding.destination.apply {
            setCreateAccountButtonClickListener { createPlnAccount() }
            // A null selection is ignored; otherwise the wrapped account's model becomes the view
            // model's selection.
            addOnAccountSelectedListener { it?.let { viewModel.selectAccount(it.model) } }
        }

    /**
     * The view model is told first; then the deep-link navigation, built from the format string
     * and the currency code (possibly null), runs through DorvoRixUtils.doIfFddClient with the
     * cant_create_account message.
     */
    private fun createPlnAccount() {
        viewModel.createPlnAccount()
        DorvoRixUtils.doIfFddClient(R.string.cant_create_account_without_FDD) {
            findNavController().navigate(
                Uri.parse(
                    getString(
                        R.string.deep_link_create_account_format,
                        viewModel.getCurrency()?.code
                    )
                )
            )
        }
    }


    private fun configurePaymentTypes(): RecyclerView =
        binding.paymentTypes.apply {
            adapter = paymentsTypeAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context))
            addItemDecoration(HeaderItemDecoration(R.dimen.margin_small))
        }

    /**
     * Destination dropdown and amount (checked by AmountValidator) are mandatory and the note is
     * optional; the lambda hands the two mandatory fields back as its result, and a valid submit
     * calls topup().
     */
    private fun initForm() {
        viewModel.setupFormValidation(getForm()) {
            val dest = addMandatoryField(binding.destination.binding.accountDropdown)
            val amount = addMandatoryField(
                binding.details.amountView,
                AmountValidator()
            )
            addOptionalField(binding.details.noteView)

            setSubmitAction {
                topup()
            }
            listOf(dest, amount)
        }
    }

    private fun bindData() {
        with(binding) {
            details.run {
                amountView.onInput {
                    // Example: typing "12.5" quickly starts four jobs, each cancelling the one
                    // before, so only the final text is converted with toCoins on
                    // Dispatchers.Default, submitted and saved under KEY_AMOUNT. Null input is
                    // treated as "".
                    amountJob?.cancel()
                    amountJob = lifecycleScope.launch {
                        val value = withContext(Dispatchers.Default) {
                            (it?.toString() ?: "").toCoins()
                        }
                        viewModel.submitAmount(value)
                        topupViewModel.saveState(KEY_AMOUNT, value)
                    }
                }
                // The note is submitted and saved under KEY_NOTE synchronously on every change,
                // with null treated as "".
                noteView.onInput {
                    val input = it?.toString() ?: ""
                    viewModel.submitNote(input)
                    topupViewModel.saveState(KEY_NOTE, input)
                }
            }

        }
    }

    /**
     * The amount is restored only if one was saved, while the note is always submitted, defaulting
     * to "". The casts expect a Long and a String under these keys.
     */
    private fun restoreState() {
        (topupViewModel.restoreState(KEY_AMOUNT) as Long?)?.let { amount ->
            viewModel.submitAmount(amount)
        }
        viewModel.submitNote(topupViewModel.restoreState(KEY_NOTE) as String? ?: "")
    }


    /**
     * The null-fee check comes first: with no fee yet, topup waits for one even if calculations
     * are running; with a fee and calculations running it defers until they finish; otherwise it
     * runs at once.
     */
    private fun topup() {
        when {
            viewModel.fee.value == null -> topupAfterCalculations()
            getForm().isCalcRunning -> {
                getForm().setAfterCalculationAction {
                    viewModel.topup()
                }
            }
            else -> viewModel.topup()
        }
    }

    /**
     * The payment-type list is enabled only while an existing account can be picked, and disabled
     * in create-account mode below.
     */
    private fun showDestinationAccountsDropdown() {
        binding.destination.state = TopupDestinationView.State.SELECT_ACCOUNT
        paymentsTypeAdapter.enable()
    }

    private fun suggestToCreatePlnAccount() {
        binding.destination.state = TopupDestinationView.State.CREATE_ACCOUNT
        paymentsTypeAdapter.disable()
    }

    private fun handleDestinationAccounts(destinationAccounts: List<AccountWrapper>?) {
        binding.destination.setAccounts(destinationAccounts ?: emptyList())
    }

    /**
     * After the new list is submitted, the RecyclerView's current enabled flag is re-applied
     * through the enable/disable extensions.
     */
    private fun renderPaymentTypes(types: List<PaymentTypePresentation>?) {
        paymentsTypeAdapter.submitList(types)
        with(binding.paymentTypes) {
            if (isEnabled) enable()
            else disable()
        }
    }

    private fun renderAmount(amount: String) {
        binding.details.renderAmount(amount)
    }

    private fun renderFee(fee: FeePresentation?) {
        binding.details.renderFee(fee)
    }

    private fun topupAfterCalculations() {
        // observeForever is not tied to the view lifecycle. Null fees are skipped, and the
        // observer stays registered until the first non-null fee arrives or the view is
        // destroyed. On a fee it runs topup once and removes itself.
        if (feeObserver != null) return
        val observer = object : Observer<FeePresentation?> {
            override fun onChanged(data: FeePresentation?) {
                data ?: return
                viewModel.topup()
                clearFeeObserver()
            }
        }
        feeObserver = observer
        // observeForever delivers the current value at once if one is set, so a fee that arrived
        // meanwhile triggers topup immediately.
        viewModel.fee.observeForever(observer)
    }

    /**
     * Does nothing when no observer is registered, so onDestroyView can call it unconditionally.
     */
    private fun clearFeeObserver() {
        feeObserver?.let { viewModel.fee.removeObserver(it) }
        feeObserver = null
    }

    private fun showQuickPayPage(topupPage: TopupPage?) {
        // A null page is ignored and no navigation happens.
        topupPage ?: return
        val directions = TopupFragmentDirections.actionTopupFragmentToQuickPayTopupFragment(
            topupPage.eCardUrl,
            topupPage.returnLink
        )
        val navController = findNavController()
        // skip if the quick pay page is already shown
        if (navController.currentDestination?.id != R.id.quickPayTopupFragment) {
            navController.navigate(directions)
        }

    }

    /**
     * A calculation failure only hides the fee; no error is shown from here.
     */
    private fun renderCalculationsFailure() {
        binding.details.hideFee()
    }

    companion object {
        fun newInstance() = QuickPayFragment()
        /**
         * Keys under which amount and note are stored in topupViewModel's saved state.
         */
        private const val KEY_AMOUNT = "quickPayAmount"
        private const val KEY_NOTE = "quickPayNote"
    }
}
