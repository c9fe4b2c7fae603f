/*
 * Collects the card PIN twice as masked input. When the form's submit button fires, it hands the
 * first value to the hosting ActivatePlasticCardActivity and reports the PIN_ENTRY step.
 * initWidgets creates the view fields before initForm binds them to the form, so that order in
 * onCreateView must stay. The step id returned here picks the activity branch that starts the
 * activation request.
 */
package org.dorvorix.core.activity.account.settings.fragment

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import org.dorvorix.core.R
import org.dorvorix.core.activity.account.settings.ActivatePlasticCardActivity
import org.dorvorix.core.activity.base.DorvoRixBaseFragment
import org.dorvorix.core.activity.base.IDorvoRixFragment
import org.dorvorix.core.form.validator.impl.CardPinValidator
import org.dorvorix.core.form.validator.impl.MatchingPinsValidator
import org.dorvorix.core.model.enums.ActivatePlasticCardStep
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class ActivatePlasticCardPinEntryFragment : DorvoRixBaseFragment(), IDorvoRixFragment<ActivatePlasticCardActivity, ActivatePlasticCardStep>{

    private lateinit var pinEditText: FloatingLabelEditText
    private lateinit var reenterPinEditText: FloatingLabelEditText
    private lateinit var continueButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val root: View = inflater.inflate(R.layout.fragment_activate_plastic_card, container, false)

        initWidgets(root)
        initForm()

        return root
    }

    /**
     * Both fields share one CardPinValidator, and the second also gets a MatchingPinsValidator
     * tied to pinEditText, so only pinEditText's value is stored on submit.
     */
    private fun initForm() {
        val form = getForm()
        val validator = CardPinValidator()
        form.addMandatoryField(pinEditText, validator)
        form.addMandatoryField(reenterPinEditText, validator, MatchingPinsValidator(pinEditText))
        form.addSubmitButton(continueButton) {
            setPinCode(pinEditText.value.toString())
            doStepFinish()
        }
    }

    private fun initWidgets(root: View?) {
        // root!! throws if the view is null; both PIN fields get the same masking and input
        // filter.
        pinEditText = root!!.findViewById(R.id.edit_pin) as FloatingLabelEditText
        reenterPinEditText = root.findViewById(R.id.edit_reenter_pin) as FloatingLabelEditText
        pinEditText.setInputWidgetTransformationMethod(PasswordTransformationMethod.getInstance())
        reenterPinEditText.setInputWidgetTransformationMethod(PasswordTransformationMethod.getInstance())
        continueButton = root.findViewById(R.id.button_confirm_plastic_card) as Button

        pinEditText.addInputFilters(AndroidUtils.DigitInputFilter())
        reenterPinEditText.addInputFilters(AndroidUtils.DigitInputFilter())
    }

    /**
     * No params are passed, because the activity only needs the step id and the PIN is already
     * stored.
     */
    private fun doStepFinish() {
        getControllerActivity().onStepComplete(getStepId(), null)
    }

    override fun getStepName(): Int {
        return R.string.activate_plastic_card
    }

    override fun getControllerActivity(): ActivatePlasticCardActivity {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        return getActivity() as ActivatePlasticCardActivity
    }

    override fun getStepId(): ActivatePlasticCardStep {
        return ActivatePlasticCardStep.PIN_ENTRY
    }

    /**
     * Returns the PIN unchanged, since setPin passes its argument back.
     */
    private fun setPinCode(pin: String): String {
        return getControllerActivity().setPin(pin)
    }
}
