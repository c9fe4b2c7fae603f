/*
 * Abstract fragment that collects a card PIN and an ePIN, each entered twice, validates them, and
 * passes them to a view model before a subclass activates the linked card. onCreateView subscribes
 * to the view model's failure, event, loading and ePinEnabled streams. onViewCreated then
 * registers validators for the four input fields and wires the two buttons. On submit, the main
 * PIN and ePIN texts are copied into the view model and the subclass's linkCard runs. A
 * LinkSuccess event shows a notification whose callback starts MainActivity.
 */
package org.dorvorix.core.clean.feature.ui.card.link.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.koin.getViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.close
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.card.link.domain.event.LinkCardEvent
import org.dorvorix.core.clean.feature.ui.card.link.viewmodel.CardActivationViewModel
import org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView
import org.dorvorix.core.clean.feature.ui.main.MainActivity
import org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView
import org.dorvorix.core.form.validator.impl.CardPinValidator
import org.dorvorix.core.form.validator.impl.EPinLengthValidator
import org.dorvorix.core.form.validator.impl.EPinMatchingValidator
import org.dorvorix.core.form.validator.impl.MatchingPinsValidator
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

abstract class CardActivationFragment : BaseFragment() {

    companion object {
        const val ARGUMENT_KEY_CARD_TOKEN = "card_token"
    }

    override val scope: Scope by lazy {
        // The scope is fetched or created under a fixed id, so every instance of this fragment
        // resolves from the same scope rather than a per-instance one.
        getKoin().getOrCreateScope("SCOPE_ACTIVATE_LINKED_CARD", named("SCOPE_ACTIVATE_LINKED_CARD"))
    }

    // The view model is resolved from this fragment's own Koin scope
    protected val viewModel: CardActivationViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.getViewModel(null, null, null, { ViewModelOwner.from(this, this) }, CardActivationViewModel::class, null)
    }
    /**
     * Read lazily on first access; the cast throws if the argument is missing or is not a String.
     */
    protected val cardToken by lazy { requireArguments()[ARGUMENT_KEY_CARD_TOKEN] as String }

    @LayoutRes
    override fun layoutId() = R.layout.fragment_activate_linked_card

    @get:StringRes
    override val title: Int
        get() = R.string.activate_plastic_card

    /**
     * Called from the form's submit action only after pin and ePin have been written into
     * viewModel, so implementations can read both from there.
     */
    abstract fun linkCard()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        observe(viewModel.failure, this::handleFailure)
        observe(viewModel.event, this::handleEvent)
        observe(viewModel.loading, this::handleLoading)

        // Only a true value shows the ePIN input; false or null hides it with GONE.
        observe(viewModel.ePinEnabled) { enabled ->
            view!!.findViewById<EnterPinView>(R.id.ePin).visibility = if (enabled == true) View.VISIBLE else View.GONE
        }

        // The observers above are registered before the base class builds the view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initForm()
        initButtons()
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            // Only LinkSuccess is handled here; every other event goes to the base handling.
            LinkCardEvent.LinkSuccess -> notifyCardLinkSuccess()
            else -> super.handleEvent(event)
        }

    }

    override fun showLoader() {
        LoaderManager.show(requireActivity())

    }

    override fun hideLoader() {
        LoaderManager.hide()
    }

    private fun initButtons() {
        view!!.findViewById<DoubleButtonsView>(R.id.actionButtons).run {
            // The left button closes the screen; the right one submits the form, which drives the
            // submit action set in initForm.
            leftButton.setOnClickListener { close() }
            rightButton.setOnClickListener { form.submit() }
        }
    }

    private fun initForm() {
        val pinValidator = CardPinValidator()
        // Each repeat validator is bound to its main field, so the repeat entry is checked against
        // what was typed first.
        val pinRepeatValidator = MatchingPinsValidator(view!!.findViewById<EnterPinView>(R.id.pin).binding.main)
        val ePinValidator = EPinLengthValidator()
        val ePinRepeatValidator = EPinMatchingValidator(view!!.findViewById<EnterPinView>(R.id.ePin).binding.main)

        form.addMandatoryField(view!!.findViewById<EnterPinView>(R.id.pin).binding.main, pinValidator)
        // The repeat field must pass the same format check as the main one as well as the match
        // check.
        form.addMandatoryField(view!!.findViewById<EnterPinView>(R.id.pin).binding.repeat, pinValidator, pinRepeatValidator)
        form.addMandatoryField(view!!.findViewById<EnterPinView>(R.id.ePin).binding.main, ePinValidator)
        form.addMandatoryField(view!!.findViewById<EnterPinView>(R.id.ePin).binding.repeat, ePinValidator, ePinRepeatValidator)

        form.setSubmitAction {
            // Only the main fields are copied; the repeat fields serve validation alone.
            viewModel.pin = view!!.findViewById<EnterPinView>(R.id.pin).binding.main.text.toString()
            viewModel.ePin = view!!.findViewById<EnterPinView>(R.id.ePin).binding.main.text.toString()
            linkCard()
        }
    }

    private fun notifyCardLinkSuccess() {
        // Navigation to MainActivity happens inside the notify callback, not right away.
        notify(R.string.activated_plastic_card_notification_popup) {
            startActivity(MainActivity.callingIntent(requireActivity()))
        }
    }

}
