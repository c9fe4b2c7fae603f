/*
 * Reuses the password-change screen for a PIN. The base activity supplies the form, and these
 * overrides swap in a masking transformation, a PIN validator, PIN labels on the three fields and
 * PIN input setup. It also hides the password hint once the screen is created.
 */
package org.dorvorix.core.activity.security

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.widget.TextView

import org.dorvorix.base.extension.hide
import org.dorvorix.core.R
import org.dorvorix.core.form.validator.impl.password.UserPinValidator
import org.dorvorix.core.views.utils.configurePinView
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class PinChangeActivity : BasePasswordChangeActivity() {

    override fun transformationMethod() = PasswordTransformationMethod()

    override fun getActivityLabel() = R.string.change_pin

    override fun passwordValidator() = UserPinValidator()

    override fun configureViews() {
        // The base setup runs first, so the labels set below are applied after it.
        super.configureViews()
        findViewById<FloatingLabelEditText>(R.id.oldPassword).run {
            setLabelText(R.string.old_pin)
            setAltLabelText(getString(R.string.old_pinAltLabel))
        }

        findViewById<FloatingLabelEditText>(R.id.newPassword).run {
            setLabelText(R.string.pin)
            setAltLabelText(getString(R.string.pinAltLabel))
        }

        findViewById<FloatingLabelEditText>(R.id.reenterPassword).setLabelText(R.string.reenterPIN)

        // The same PIN input setup goes on all three fields, after their labels are set.
        listOf(
            findViewById<FloatingLabelEditText>(R.id.oldPassword),
            findViewById<FloatingLabelEditText>(R.id.newPassword),
            findViewById<FloatingLabelEditText>(R.id.reenterPassword)
        ).forEach { it.configurePinView() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate so the hint view already exists when it is looked up.
        findViewById<TextView>(R.id.passwordHint).hide()
    }
}
