/*
 * Builds a form from the new phone, the password and its repeat, and formats the phone as it is
 * typed. The form's submit button starts the change. The number is reduced to digits, the secret
 * answer is asked, and then SMS verification starts with the number, both passwords and the
 * activity's language id. Only the verification's completion callback sets the result and closes
 * the screen.
 */
package org.dorvorix.core.activity.profile.edit

import android.os.Bundle
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.form.validator.impl.MatchingPinsValidator
import org.dorvorix.core.form.validator.impl.PhoneNumberValidator
import org.dorvorix.core.managers.ChangePhoneSMSVerificationManager
import org.dorvorix.core.utils.text.PhoneNumberFormattingTextWatcher
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

/**
 * Changes the client's phone number: the new number with the password twice, then the code texted
 * to the new number. MyProfileActivity reloads itself on RESULT_DATA_UPDATED.
 */
class EditMobilePhoneActivity : BaseToolbarActivity() {

    private val phoneEditText by lazy { findViewById<FloatingLabelEditText>(R.id.newPhone) }
    private val passwordEditText by lazy { findViewById<FloatingLabelEditText>(R.id.password) }
    private val confirmPasswordEditText by lazy { findViewById<FloatingLabelEditText>(R.id.reenterPassword) }

    override fun getActivityLabel(): Int = R.string.edit_phone_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_mobile_phone)
        phoneEditText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        form.addMandatoryField(phoneEditText, true, PhoneNumberValidator())
        form.addMandatoryField(passwordEditText)
        // The repeat is validated against the password field, not against a fixed value.
        form.addMandatoryField(confirmPasswordEditText, true, MatchingPinsValidator(passwordEditText))
        form.addSubmitButton(findViewById(R.id.confirmButton)) { changePhone() }
    }

    private fun changePhone() {
        // The number is sent as digits only, the form the bank keeps phones in.
        val phone = phoneEditText.value.toString().filter { it.isDigit() }
        // For example, "+1 555-0100" is sent as "15550100".
        verifySecretAnswer {
            ChangePhoneSMSVerificationManager(
                phone,
                passwordEditText.value.toString(),
                confirmPasswordEditText.value.toString()
            ).startSMSVerification(this, currentActivityLanguage.id) {
                // Reached only through the verification callback; leaving before verification
                // completes sets no result.
                setResult(RESULT_DATA_UPDATED)
                finish()
            }
        }
    }

    companion object {
        /**
         * The result MyProfileActivity reloads on.
         */
        private const val RESULT_DATA_UPDATED = 200
    }
}
