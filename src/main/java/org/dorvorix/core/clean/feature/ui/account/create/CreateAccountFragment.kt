/*
 * Runs the create-account screen. The fragment binds a view model, built with the navigation
 * argument's currency code, to a form that has an account name, a currency picker and two
 * card-order panels, one virtual and one plastic. In onCreateView it subscribes to the view
 * model's streams, and each handler writes the new values into the bound views. User input goes
 * back to the view model through listeners attached in initViews and handleCurrencies. The confirm
 * button asks for a secret answer before creation starts. Events and failures are acted on only
 * once, by clearing their unhandled flag.
 */
package org.dorvorix.core.clean.feature.ui.account.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toCurrencyPresentation
import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.ui.account.create.event.CreateAccountEvent
import org.dorvorix.core.clean.feature.ui.account.create.failure.CreateAccountFailure
import org.dorvorix.core.clean.feature.ui.account.create.model.AccountFeesPresentation
import org.dorvorix.core.clean.feature.ui.account.create.model.CurrencyPresentation
import org.dorvorix.core.clean.feature.ui.card.order.model.AddressPresentation
import org.dorvorix.core.clean.feature.ui.view.country.model.CountryPresentation
import org.dorvorix.core.databinding.FragmentCreateAccountBinding
import org.dorvorix.core.form.validator.impl.EPinLengthValidator
import org.dorvorix.core.form.validator.impl.EPinMatchingValidator
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.core.parameter.parametersOf

class CreateAccountFragment : BaseFragment() {

    private val args: CreateAccountFragmentArgs by navArgs()

    /**
     * The Koin parameters pass args.currencyCode to the view model when it is created, so the
     * navigation args are read when viewModel is first accessed, which happens in onCreateView.
     */
    @VisibleForTesting
    internal val viewModel: CreateAccountViewModel by scopedViewModel(parameters = {
        parametersOf(args.currencyCode)
    })

    @VisibleForTesting
    internal val binding: FragmentCreateAccountBinding by viewBinding(CreateMethod.BIND)

    override fun layoutId() = R.layout.fragment_create_account

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Every handler below reaches views through binding, which is bound with CreateMethod.BIND
        // to the view that super.onCreateView inflates from layoutId.
        observe(viewModel.event, this::handleEvent)
        observe(viewModel.failure, this::handleFailure)
        observe(viewModel.loading, this::handleLoading)

        observe(viewModel.availableCurrencies, this::handleCurrencies)
        observe(viewModel.currency, this::handleCurrencyChange)
        observe(viewModel.isCurrencyLocked, this::setCurrencyLocked)

        observe(viewModel.fees, this::handleFee)

        observe(viewModel.cardholder, this::handleCardholderName)
        // A null or false value hides the e-PIN fields on both card panels, and only true shows
        // them.
        observe(viewModel.ePinEnabled) { enabled ->
            binding.orderPlasticCardView.binding.holderNameContainer.pin.visibility =
                when (enabled) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            binding.orderVirtualCardView.binding.holderNameContainer.pin.visibility =
                when (enabled) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        }

        observe(viewModel.deliveryAddress, this::handleDeliveryAddress)
        observe(viewModel.deliveryCountries, this::handleDeliveryCountries)

        // The card flags are nullable, so only an explicit true shows a view, and null is treated
        // like false.
        observe(viewModel.canOrderCard) { canOrderCard ->
            binding.addCardHeader.visibility = if (canOrderCard == true) View.VISIBLE else View.GONE
        }
        observe(viewModel.canOrderVirtualCard) { canOrderVirtualCard ->
            binding.orderVirtualCardView.visibility =
                if (canOrderVirtualCard == true) View.VISIBLE else View.GONE
        }
        observe(viewModel.canOrderPlasticCard) { canOrderPlasticCard ->
            binding.orderPlasticCardView.visibility =
                if (canOrderPlasticCard == true) View.VISIBLE else View.GONE
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initForm()
    }

    override fun onDestroyView() {
        destroyViews()
        super.onDestroyView()
    }

    /**
     * The loader is shown on the activity through LoaderManager, so it is hidden here, when the
     * fragment is destroyed, so that it does not stay up after the screen is gone.
     */
    override fun onDestroy() {
        hideLoader()
        super.onDestroy()
    }

    override fun showLoader() {
        LoaderManager.show(requireActivity())
    }

    override fun hideLoader() {
        LoaderManager.hide()
    }

    private fun initViews() = with(binding) {
        with(accountName) {
            onInput { inputSequence -> viewModel.putAccountName(inputSequence.toString()) }
        }
        with(accountCurrency) {
            addOnSelectedItemChangedListener { currency ->
                viewModel.putCurrency(currency?.toCurrencyPresentation())
            }
        }
        // Each panel's PIN view takes its main value from the view model and sends every edit back
        // to it. Null text is sent as an empty string.
        with(orderVirtualCardView) {
            setNote(getString(R.string.order_plastic_card_cardholder_name_note))
            with(binding.holderNameContainer.pin) {
                main = viewModel.virtualEPin
                binding.main.onInput { inputSequence ->
                    viewModel.submitVirtualEPin(inputSequence?.toString() ?: "")
                }
            }
        }
        orderPlasticCardView.apply {
            setNote(getString(R.string.order_plastic_card_cardholder_name_note))
            // Only the plastic panel collects a delivery address, because only a plastic card is
            // delivered.
            observeCardDeliveryAddressInput()
            with(binding.holderNameContainer.pin) {
                main = viewModel.plasticEPin
                binding.main.onInput { inputSequence ->
                    viewModel.submitPlasticEPin(inputSequence?.toString() ?: "")
                }
            }
        }
    }

    private fun observeCardDeliveryAddressInput() {
        // The outer coroutine belongs to the fragment's lifecycleScope. repeatOnLifecycle(CREATED)
        // on the view lifecycle runs the collection while a view exists and cancels it when the
        // view is destroyed, so a new view gets a new collector.
        lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                binding.orderPlasticCardView.binding.holderNameContainer.mailingAddress.inputFlow()
                    .collect { viewModel.submitCardDeliveryAddress(it) }
            }
        }
    }

    /**
     * Swaps the name, currency and checkbox callbacks for ones that do nothing, so that the
     * destroyed views no longer send changes to the view model.
     */
    private fun destroyViews() = with(binding) {
        with(accountName) {
            onInput { }
        }
        with(accountCurrency) {
            removeOnSelectedItemChangedListener { currency ->
                viewModel.putCurrency(currency?.toCurrencyPresentation())
            }
        }
        with(orderVirtualCardView) {
            setOnOrderCardCheckBoxChanged { it }
        }
        binding.orderPlasticCardView.apply {
            setOnOrderCardCheckBoxChanged { it }
            setOnNoNameCheckBoxCheckChanged { it }
        }
    }

    /**
     * Both fields on each PIN pair must pass the length check. The repeat field must also match
     * its own panel's main field, which is why each panel gets its own validator instances.
     */
    private fun initForm() = form.apply {
        addMandatoryField(binding.accountName)
        addMandatoryField(binding.accountCurrency)

        with(binding.orderPlasticCardView.binding.holderNameContainer.pin.binding) {
            val epinLengthValidator = EPinLengthValidator()
            val epinValidator = EPinMatchingValidator(main)
            addMandatoryField(main, epinLengthValidator)
            addMandatoryField(repeat, epinLengthValidator, epinValidator)
        }
        with(binding.orderVirtualCardView.binding.holderNameContainer.pin.binding) {
            val epinLengthValidator = EPinLengthValidator()
            val epinValidator = EPinMatchingValidator(main)
            addMandatoryField(main, epinLengthValidator)
            addMandatoryField(repeat, epinLengthValidator, epinValidator)
        }

        // The confirm button is registered as the form's submit button, and createNewAccount runs
        // from its callback.
        addSubmitButton(binding.confirmButton) { createNewAccount() }
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            is CreateAccountEvent.NewAccountCreated -> {
                // The flag is cleared before the handler runs, so if the same event object is
                // delivered again, for example to a new observer, the notification and navigation
                // do not happen twice.
                if (event.unhandled) {
                    event.unhandled = false
                    handleAccountCreated(event)
                }
            }
            else -> super.handleEvent(event)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is CreateAccountFailure.UnverifiedCardholderName -> {
                with(failure) {
                    // Same one-time consumption as for events: after the first delivery, the same
                    // failure object is ignored.
                    if (unhandled) {
                        unhandled = false
                        handleUnverifiedCardholderName()
                    }
                }
            }
            else -> super.handleFailure(failure)
        }
    }

    /**
     * The view model starts creation only from inside the block passed to verifySecretAnswer.
     */
    private fun createNewAccount() = verifySecretAnswer {
        viewModel.createNewAccount()
    }

    @VisibleForTesting
    internal fun handleFee(fee: AccountFeesPresentation?) {
        binding.apply {
            // return@apply leaves only the apply block, so a null fee keeps the fees already shown
            // on both panels.
            if (fee == null) return@apply
            orderPlasticCardView.setOrderingCardFee(fee.plasticCardOrderingFee)
            orderPlasticCardView.setMonthlyCardFee(fee.plasticCardMonthlyFee)
            orderVirtualCardView.setOrderingCardFee(fee.virtualCardOrderingFee)
            orderVirtualCardView.setMonthlyCardFee(fee.virtualCardMonthlyFee)
        }
    }

    private fun handleAccountCreated(account: CreateAccountEvent.NewAccountCreated) {
        // Example: with both cards ordered, the text is the account-created message, a newline,
        // the virtual-card message, a newline, and the plastic-card message with the delivery
        // address formatted into it. With no cards ordered, only the first message is shown.
        val text = buildString {
            append(getString(R.string.dip_account_created_notification_popup))
            if (account.hasVirtualCard) {
                append("\n")
                append(getString(R.string.successful_creating_virtual_card))
            }
            if (account.hasPlasticCard) {
                append("\n")
                append(
                    getString(
                        R.string.successful_ordering_plastic_card,
                        account.cardDeliveryAddress,
                    ),
                )
            }
        }
        // The screen is left by navigating up from the notification's callback.
        notify(text) { findNavController().navigateUp() }
    }

    @VisibleForTesting
    internal fun handleCurrencyChange(value: CurrencyPresentation?): Unit = with(binding) {
        // A null currency returns from the with block, so the current selection stays as it is.
        accountCurrency.setSelectedItem(value?.toOldCurrency() ?: return@with)
    }

    private fun handleCardholderName(name: String?) = with(binding) {
        orderPlasticCardView.apply {
            setCardholder(name ?: "")
            // The plastic panel's no-name state comes from the view model, while the virtual panel
            // is always set to a named card.
            setNoNameCard(viewModel.isNoNamePlastic)
        }
        orderVirtualCardView.apply {
            setCardholder(name ?: "")
            setNoNameCard(false)
        }
    }

    internal fun handleDeliveryAddress(address: AddressPresentation?) {
        binding.orderPlasticCardView.apply {
            // A null address is shown as AddressPresentation.EMPTY, and a null country list below
            // is shown as an empty list.
            setDeliveryAddress(address ?: AddressPresentation.EMPTY)
        }
    }

    internal fun handleDeliveryCountries(countries: List<CountryPresentation>?) {
        binding.orderPlasticCardView.apply {
            setDeliveryCountries(countries ?: emptyList())
        }
    }

    private fun handleCurrencies(currencies: List<CurrencyPresentation>?) =
        with(binding) {
            // The view model's currencies are converted to the picker's older currency model, and
            // a null list clears the picker.
            accountCurrency.setItemList(
                (currencies ?: emptyList()).map { it.toOldCurrency() }
            )

            // These run every time the currency list arrives. The checked states are restored from
            // the view model first, and then the listeners that forward checkbox changes are
            // attached. The virtual panel's no-name callback always returns false.
            with(orderVirtualCardView) {
                setOrderCard(viewModel.isOrderingVirtual)
                setOnOrderCardCheckBoxChanged { checked -> viewModel.requestOrderVirtual(checked) }
                setOnNoNameCheckBoxCheckChanged { false }
            }
            orderPlasticCardView.apply {
                setOrderCard(viewModel.isOrderingPlastic)
                setNoNameCard(viewModel.isNoNamePlastic)
                setOnOrderCardCheckBoxChanged { checked -> viewModel.requestOrderPlastic(checked) }
                setOnNoNameCheckBoxCheckChanged { checked ->
                    viewModel.requestOrderNoNamePlastic(checked)
                }
            }
        }

    /**
     * For an unverified cardholder name, the plastic card is switched to no-name and the virtual
     * card order is unchecked, and then the popup is shown.
     */
    private fun handleUnverifiedCardholderName(): Unit = with(binding) {
        orderPlasticCardView.setNoNameCard(true)
        orderVirtualCardView.setOrderCard(false)
        PopupManager.showIncorrectCardholderNamePopup()
    }

    @VisibleForTesting
    internal fun setCurrencyLocked(isLocked: Boolean?) = with(binding.accountCurrency) {
        // Null counts as unlocked. For example, isLocked = true gives isUnlock = false, which
        // hides the arrow and makes the picker read-only. Null or false shows the arrow and keeps
        // the picker editable.
        val isUnlock = (isLocked ?: false).not()
        setArrowVisibleAndRefresh(isUnlock)
        setReadOnly(!isUnlock)
    }
}
