package org.dorvorix.core.activity.profile.edit

import android.os.Bundle
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.activity.profile.edit.api.ProfileEditApi
import org.dorvorix.core.activity.profile.edit.api.UpdateEmailEntity
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import retrofit2.Response

/**
 * Changes the client's email after the secret answer is confirmed. MyProfileActivity reloads
 * itself on RESULT_DATA_UPDATED.
 */
class EditEmailActivity : BaseToolbarActivity() {

    private val emailEditText by lazy { findViewById<FloatingLabelEditText>(R.id.newEmail) }

    override fun getActivityLabel(): Int = R.string.edit_email_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_email)
        ApplicationWrapper.getApp().profileInfoModel?.email?.let { emailEditText.setValue(it) }
        form.addMandatoryField(emailEditText)
        form.addSubmitButton(findViewById(R.id.confirmButton)) { update() }
    }

    private fun update() {
        val value = emailEditText.value.toString().trim()
        verifySecretAnswer {
            ProfileEditApi.get()
                .updateEmail(SecretAnswerVerificationManager.getSecretAnswerInBase64(), UpdateEmailEntity(value))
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
