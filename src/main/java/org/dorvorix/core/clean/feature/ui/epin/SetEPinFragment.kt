/*
 * Lets the user set an ePIN for a chosen card. The view model's loading, failure, event, cards,
 * selected and sequence streams each feed one handler in this fragment. Both PIN fields are
 * checked by a form, and its submit button calls setEPin on the view model. When there is more
 * than one card, a separate picker screen is opened, and the card it returns arrives through a
 * fragment result keyed by EPIN_CARD_KEY and is passed to selectCard. The sequence value decides
 * whether to show a follow-up message or leave the screen.
 */
package org.dorvorix.core.clean.feature.ui.epin

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.extension.hide
import org.dorvorix.base.extension.koin.navGraphViewModel
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.epin.event.SetEPinEvent
import org.dorvorix.core.clean.feature.ui.epin.extension.setCard
import org.dorvorix.core.clean.feature.ui.epin.model.CardPresentation
import org.dorvorix.core.clean.feature.ui.epin.model.CardSequence
import org.dorvorix.core.clean.feature.ui.epin.model.CardsPresentation
import org.dorvorix.core.databinding.FragmentSetEpinBinding
import org.dorvorix.core.form.validator.impl.EPinLengthValidator
import org.dorvorix.core.form.validator.impl.EPinMatchingValidator
import org.dorvorix.ui.lifecycle.ResizeOnKeyboardListener

/**
 * Fragment used for assigning ePINs to cards.
 */
class SetEPinFragment : BaseFragment() {

    /**
     * EPIN_CARD_KEY is both the fragment-result request key and the bundle key that holds the
     * returned card.
     */
    companion object {

        /**
         * Key used to retrieve card instance.
         */
        const val EPIN_CARD_KEY = "selectedCardForEPin"

    }

    /**
     * The view model is obtained through navGraphViewModel with the setEPinFragment destination
     * id, and it holds the PIN text and the card state.
     */
    private val viewModel: SetEPinViewModel by navGraphViewModel(R.id.setEPinFragment)

    private val binding by viewBinding<FragmentSetEpinBinding>()

    /**
     * The listener receives a reference to requireActivity rather than an activity, so the
     * activity is only looked up when the listener uses it.
     */
    private val keyboardListener = ResizeOnKeyboardListener(::requireActivity)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The observers are registered in onCreateView, before super.onCreateView builds the view.
        with(viewModel) {
            observe(loading, ::handleLoading)
            observe(failure, ::handleFailure)
            observe(event, ::handleEvent)
            observe(cards, ::handleCards)
            observe(selected, ::handleSelected)
            observe(sequence, ::handleSequence)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(keyboardListener)
        initViews()
        initForm()
    }

    @LayoutRes
    override fun layoutId(): Int = R.layout.fragment_set_epin

    /**
     * Only EPinIsSet is handled here, by clearing the PIN input, and every other event goes to
     * BaseFragment.
     */
    override fun handleEvent(event: Event<*>) =
        when (event) {
            is SetEPinEvent.EPinIsSet -> {
                binding.pin.clearFields()
            }
            else -> {
                super.handleEvent(event)
            }
        }

    /**
     * MEDIATE and LAST show the same message, NONE navigates up, and null falls into the no-op
     * branch.
     */
    private fun handleSequence(sequence: CardSequence?) {
        when (sequence) {
            CardSequence.MEDIATE,
            CardSequence.LAST -> notify(R.string.epin_one_more_thing)
            CardSequence.NONE -> findNavController().navigateUp()
            else -> {
                // NO-OP
            }
        }
    }

    override fun showLoader() = binding.loader.show()

    override fun hideLoader() = binding.loader.hide()

    private fun initViews() =
        with(binding.pin.binding) {
            // Every input change is copied into viewModel.pin, so the view model has the latest
            // text when submit calls setEPin.
            main.onInput { text ->
                viewModel.pin = text.toString()
            }
        }

    /**
     * The main field needs only a valid length, while the repeat field also has to match main.
     */
    private fun initForm() {
        with(binding.pin.binding) {
            val lengthValidator = EPinLengthValidator()
            val matchingValidator = EPinMatchingValidator(main)
            form.addMandatoryField(main, lengthValidator)
            form.addMandatoryField(repeat, lengthValidator, matchingValidator)
            form.addSubmitButton(binding.continueButton) {
                viewModel.setEPin()
            }
        }
    }

    private fun handleCards(cards: List<CardPresentation>?) {
        if (cards == null) {
            return
        }
        // With one card, the arrow is hidden and the click listener is removed; with three cards,
        // the arrow shows and a tap opens the picker.
        val shouldDisplayArrow = cards.size > 1
        binding.selectCard.setArrowVisibility(shouldDisplayArrow)
        // The listener is registered again on each cards emission, and it replaces any earlier
        // listener for the same key.
        setFragmentResultListener(EPIN_CARD_KEY) { _, result ->
            val card = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION") (result.getParcelable<Parcelable>(EPIN_CARD_KEY) as? CardPresentation)
            } else {
                result.getParcelable(EPIN_CARD_KEY, CardPresentation::class.java)
            } ?: return@setFragmentResultListener

            viewModel.selectCard(card)
        }
        if (shouldDisplayArrow) {
            binding.selectCard.setOnClickListener {
                // The list is read when the tap happens rather than captured here, and null
                // becomes an empty list.
                val selectableCards = viewModel.cards.value
                val args = SelectCardFragmentArgs.Builder()
                    .setCards(CardsPresentation(selectableCards ?: emptyList()))
                    .build()
                    .toBundle()
                findNavController().navigate(R.id.action_setEPinFragment_to_selectCardFragment, args)
            }
        } else {
            binding.selectCard.removeOnClickListener()
        }
    }

    private fun handleSelected(card: CardPresentation?) {
        if (card == null) {
            return
        }
        binding.selectCard.setCard(card)
    }

}
