package org.dorvorix.core.activity.profile.edit

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.api.ErrorHandlingAdapter.DorvoRixCall
import org.dorvorix.core.clean.base.extension.verifySecretAnswer
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import retrofit2.Response

/**
 * Changes one text field of the client's profile after the secret answer is confirmed: the field
 * starts with the profile's value, and the trimmed new value is sent with the secret answer.
 * MyProfileActivity reloads itself on RESULT_DATA_UPDATED.
 */
abstract class EditProfileFieldActivity(
    @LayoutRes private val layoutId: Int,
    @IdRes private val fieldId: Int
) : BaseToolbarActivity() {

    private val fieldEditText by lazy { findViewById<FloatingLabelEditText>(fieldId) }

    protected abstract fun currentValue(profile: ProfileInfoModel): String?

    protected abstract fun send(secretAnswer: String, value: String): DorvoRixCall<Void>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        ApplicationWrapper.getApp().profileInfoModel?.let(::currentValue)?.let { fieldEditText.setValue(it) }
        form.addMandatoryField(fieldEditText)
        form.addSubmitButton(findViewById(R.id.confirmButton)) { update() }
    }

    private fun update() {
        val value = fieldEditText.value.toString().trim()
        verifySecretAnswer {
            send(SecretAnswerVerificationManager.getSecretAnswerInBase64(), value)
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
