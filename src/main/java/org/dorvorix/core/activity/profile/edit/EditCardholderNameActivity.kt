package org.dorvorix.core.activity.profile.edit

import android.os.Bundle
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.activity.profile.edit.api.ProfileEditApi
import org.dorvorix.core.activity.profile.edit.api.UpdateCardholderNameEntity
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import retrofit2.Response

/**
 * Changes the client's cardholderName after the secret answer is confirmed. MyProfileActivity reloads
 * itself on RESULT_DATA_UPDATED.
 */
class EditCardholderNameActivity : BaseToolbarActivity() {

    private val cardholderNameEditText by lazy { findViewById<FloatingLabelEditText>(R.id.newCardholderName) }

    override fun getActivityLabel(): Int = R.string.edit_cardholder_name_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_cardholder_name)
        ApplicationWrapper.getApp().profileInfoModel?.cardholderName?.let { cardholderNameEditText.setValue(it) }
        form.addMandatoryField(cardholderNameEditText)
        form.addSubmitButton(findViewById(R.id.confirmButton)) { update() }
    }

    private fun update() {
        val value = cardholderNameEditText.value.toString().trim()
        verifySecretAnswer {
            ProfileEditApi.get()
                .updateCardholderName(SecretAnswerVerificationManager.getSecretAnswerInBase64(), UpdateCardholderNameEntity(value))
                .enqueue(object : DefaultCallback<Void>() {
                    override fun success(response: Response<Void>) {
                        setResult(RESULT_DATA_UPDATED)
                        finish()
                    }
                })
        }
    }

    companion object {
        /**
         * The result MyProfileActivity reloads on.
         */
        private const val RESULT_DATA_UPDATED = 200
    }
}
