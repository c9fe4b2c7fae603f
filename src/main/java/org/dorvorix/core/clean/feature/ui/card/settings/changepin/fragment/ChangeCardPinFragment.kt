/*
 * Screen for changing a payment card's PIN, with two masked fields and a confirm button. The view
 * model gets its account id, card id and card type from navigation arguments. The fragment
 * subscribes to its loading, failure and event streams. The first field needs exactly four
 * characters, and the second also has to match the first. Confirm sends only the first field's
 * text to changeCardPin. A CardPinChanged event or a WrongCardType failure takes the user back by
 * popping the back stack.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.changepin.fragment

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.failure
import org.dorvorix.core.clean.base.extension.loader
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.failure.PaymentCardFailure
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.ui.card.settings.changepin.event.ChangeCardPinEvent
import org.dorvorix.core.clean.feature.ui.card.settings.changepin.viewmodel.ChangeCardPinViewModel
import org.dorvorix.core.form.IFormInput
import org.dorvorix.core.form.validator.IFormValidator
import org.dorvorix.core.form.validator.impl.MatchingPinsValidator
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.koin.core.parameter.parametersOf

class ChangeCardPinFragment : BaseFragment() {

  companion object {
    private const val CARD_PIN_LENGTH = 4
  }

  /**
   * The order of these arguments must match the destructuring in changeCardPinModule: account id,
   * then card id, then card type.
   */
  private val viewModel: ChangeCardPinViewModel by scopedViewModel {
    parametersOf(args.accountId, args.cardId, args.cardType)
  }
  private val args: ChangeCardPinFragmentArgs by navArgs()

  override fun layoutId() = R.layout.fragment_change_card_pin

  override fun showLoader() {
    LoaderManager.show()
  }

  override fun hideLoader() {
    LoaderManager.hide()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Each stream is routed to its override here: loading goes to handleLoading, failure to
    // handleFailure, and event to handleEvent.
    with(viewModel) {
      loader(loading, ::handleLoading)
      failure(failure, ::handleFailure)
      observe(event, ::handleEvent)
    }
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun handleEvent(event: Event<*>) {
    when (event) {
      is ChangeCardPinEvent.CardPinChanged -> when (event.data) {
        // Only plastic cards get a success message. For plastic cards, popBackStack is passed as
        // notify's callback, while every other card type pops at once.
        PaymentCard.Type.PLASTIC -> notify(R.string.successful_reseting_of_plastic_card_pin) {
          findNavController().popBackStack()
        }
        else -> findNavController().popBackStack()
      }
      else -> super.handleEvent(event)
    }
  }

  override fun handleFailure(failure: Failure<*>) {
    when (failure) {
      is PaymentCardFailure.WrongCardType -> {
        // A wrong card type is reported with a generic error, and popBackStack is passed to notify
        // as the follow-up action.
        notify(R.string.other_error_type) { findNavController().popBackStack() }
      }
      else -> super.handleFailure(failure)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A PIN is valid only when it has exactly CARD_PIN_LENGTH characters
    class CardPinValidator : IFormValidator<CharSequence> {
      /**
       * A null value gives null == 4, which is false, so an empty field fails. For example, "123"
       * has length 3 and is rejected.
       */
      override fun validate(value: CharSequence?): Boolean = value?.length == CARD_PIN_LENGTH

      override fun getErrorMessage() = R.string.validation_error_card_pin
    }

    // Both PIN inputs are masked with the password transformation.
    requireView().findViewById<FloatingLabelEditText>(R.id.enterCardPin)
      .setInputWidgetTransformationMethod(PasswordTransformationMethod.getInstance())
    requireView().findViewById<FloatingLabelEditText>(R.id.reenterCardPin)
      .setInputWidgetTransformationMethod(PasswordTransformationMethod.getInstance())
    form.addMandatoryField(
      requireView().findViewById<View>(R.id.enterCardPin) as IFormInput<CharSequence>,
      CardPinValidator()
    )
    // The confirmation field gets the same length rule plus MatchingPinsValidator, which compares
    // it against the first field.
    form.addMandatoryField(
      requireView().findViewById<View>(R.id.reenterCardPin) as IFormInput<CharSequence>,
      CardPinValidator(),
      MatchingPinsValidator(requireView().findViewById<View>(R.id.enterCardPin) as IFormInput<CharSequence>)
    )
    // The submitted PIN is read from the first field only. The second field serves just for
    // validation.
    form.addSubmitButton(requireView().findViewById<View>(R.id.confirmButton)) {
      viewModel.changeCardPin(
        requireView().findViewById<FloatingLabelEditText>(R.id.enterCardPin).value.toString()
      )
    }
  }
}
