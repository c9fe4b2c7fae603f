/*
 * Shows a form for changing one card's ePIN. The card id comes from the navigation arguments and
 * is used to build a scoped view model. Once the view is created, the fragment observes the view
 * model's loading, failure and event streams and then sets up the form. Pressing submit runs
 * verifySecretAnswer first, and only then sends the repeated PIN to the view model. An EPinChanged
 * event pops this screen off the back stack, and any other event goes to the base class.
 */
package org.dorvorix.core.clean.feature.ui.epin.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.event.ifUnhandled
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.ui.epin.event.ChangeCardEPinEvent
import org.dorvorix.core.clean.feature.ui.epin.viewmodel.ChangeCardEPinViewModel
import org.dorvorix.core.databinding.ChangeCardEpinFragmentBinding
import org.dorvorix.core.form.validator.impl.EPinLengthValidator
import org.dorvorix.core.form.validator.impl.EPinMatchingValidator
import org.koin.core.parameter.parametersOf

class ChangeCardEPinFragment : BaseFragment() {

    private val binding by viewBinding<ChangeCardEpinFragmentBinding>(CreateMethod.BIND)

    private val args by navArgs<ChangeCardEPinFragmentArgs>()

    /**
     * The card id from the navigation arguments is passed as a parameter when the view model is
     * resolved.
     */
    private val viewModel: ChangeCardEPinViewModel by scopedViewModel {
        parametersOf(args.cardId)
    }

    override fun layoutId(): Int = R.layout.change_card_epin_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loader(viewModel.loading, ::handleLoading)
        failure(viewModel.failure, ::handleFailure)
        observe(viewModel.event, ::handleEvent)

        initForm()
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            is ChangeCardEPinEvent.EPinChanged -> event.ifUnhandled {
                findNavController().popBackStack()
            }
            else -> super.handleEvent(event)
        }
    }

    private fun initForm() = with(binding) {
        val ePinLengthValidator = EPinLengthValidator()
        // The matching validator keeps a reference to the main PIN field, so it can compare the
        // repeat field against it.
        val matchingValidator = EPinMatchingValidator(pin.binding.main)

        form.addMandatoryField<CharSequence>(pin.binding.main, ePinLengthValidator)
        // The repeat field must pass the same length check as the main field and also match the
        // main field's value.
        form.addMandatoryField(pin.binding.repeat, ePinLengthValidator, matchingValidator)

        form.addSubmitButton(confirmButton) {
            verifySecretAnswer {
                changeEPin()
            }
        }
    }

    private fun changeEPin() {
        // Only the repeat field's value is sent; the form checks it for a match with the main
        // field.
        viewModel.changeCardEPin(pin = binding.pin.repeat)
    }

}
