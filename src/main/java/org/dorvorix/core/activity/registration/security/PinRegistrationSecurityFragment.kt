/*
 * PIN variant of the security step. It validates with UserPinValidator, limits both fields to
 * digits with a length cap taken from resources, shows a masked numeric keyboard, and hides the
 * shared hint.
 */
package org.dorvorix.core.activity.registration.security

import android.text.InputType
import android.widget.TextView
import org.dorvorix.base.extension.hide
import org.dorvorix.core.R
import org.dorvorix.core.form.validator.impl.password.UserPinValidator
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class PinRegistrationSecurityFragment : BaseRegistrationSecurityFragment() {

    override fun passwordValidator(): UserPinValidator {
        return UserPinValidator()
    }

    override fun configurePasswordView(passwordView: FloatingLabelEditText, passwordHint: TextView, confirm: Boolean) {
        // The cap and the digit filter apply to both the PIN and its confirmation, so the matching
        // check compares inputs of the same form.
        passwordView.setMaxLength(resources.getInteger(R.integer.max_length_user_pin))
        passwordView.addInputFilters(AndroidUtils.DigitInputFilter())
        passwordView.setLabelText(resources.getString(if (confirm) R.string.reenterPIN else R.string.pin))
        passwordView.setAltLabelText(if (confirm) null else resources.getString(R.string.pinAltLabel))
        // Combining the number class with the password variation gives a numeric keyboard whose
        // digits are masked.
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        passwordHint.hide()
    }

}
