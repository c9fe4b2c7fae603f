/*
 * Password variant of the security step. It validates the first field with UserPasswordValidator,
 * labels the two fields "password" and "re-enter password", and shows the shared hint.
 */
package org.dorvorix.core.activity.registration.security

import android.widget.TextView
import org.dorvorix.base.extension.show
import org.dorvorix.core.R
import org.dorvorix.core.form.validator.impl.password.UserPasswordValidator
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

class PasswordRegistrationSecurityFragment : BaseRegistrationSecurityFragment() {

    override fun passwordValidator(): UserPasswordValidator {
        return UserPasswordValidator()
    }

    override fun configurePasswordView(passwordView: FloatingLabelEditText, passwordHint: TextView, confirm: Boolean) {
        passwordView.setLabelText(resources.getString(if (confirm) R.string.reenterpass else R.string.pass))
        // Only the first field gets an alternate label. The confirmation field's alternate label
        // is cleared with null.
        passwordView.setAltLabelText(if (confirm) null else resources.getString(R.string.pass))
        passwordHint.show()
    }

}
