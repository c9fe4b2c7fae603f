/*
 * Lets the user set a new secret question and answer. Tapping the question chooser opens
 * SecretQuestionInputPopup instead of a list. The text picked there becomes the chooser value, and
 * focus and the keyboard move to the answer field. On submit, the question and answer are sent
 * with the stored answer from SecretAnswerVerificationManager, Base64-encoded, as authorization.
 * On success, the profile's question is updated, the stored answer is reset and the screen closes.
 */
package org.dorvorix.core.activity.security

import android.os.Bundle
import android.text.InputType
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.activity.base.BaseToolbarActivity
import org.dorvorix.core.api.Api
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.api.entity.ChangeSecretAnswerRequestEntity
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.core.model.SecretQuestion
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.core.views.popup.SecretQuestionInputPopup
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.dorvorix.widget.floatinglabel.itemchooser.FloatingLabelItemChooser
import retrofit2.Response

open class ChangeSecretQuestionActivity : BaseToolbarActivity() {

    /**
     * Looked up lazily on first access, which comes after setContentView in onCreate.
     */
    private val secretQuestionChooser by lazy<FloatingLabelItemChooser<SecretQuestion>?> { findViewById(R.id.secretQuestionChooser) }
    private var secretQuestionInputPopup: SecretQuestionInputPopup? = null
    /**
     * Lazy, so the stored answer is read on the first submit rather than when the activity is
     * created.
     */
    private val secretAnswerText by lazy<String> { SecretAnswerVerificationManager.getSecretAnswer() }

    override fun getActivityLabel(): Int = R.string.change_secret_answer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_secret_answer)
        initViews()
        initForm()
        setListenerForChooser()
        initQuestionInputPopup()
    }

    private fun initViews() {
        secretQuestionChooser?.setChooserArrowVisibility(true)
        // The visible-password variation shows the answer as typed instead of masking it.
        findViewById<FloatingLabelEditText>(R.id.secretAnswer)?.inputType =
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    }

    private fun initForm() {
        val form = form
        form.addMandatoryField(secretQuestionChooser)
        form.addMandatoryField(findViewById<FloatingLabelEditText>(R.id.secretAnswer))
        form.addSubmitButton(findViewById(R.id.confirmButton)) {
            changeSecretAnswer()
        }
    }

    private fun setListenerForChooser() {
        secretQuestionChooser?.setWidgetListener { _ ->
            secretQuestionInputPopup?.show()
        }
    }

    private fun initQuestionInputPopup() {
        secretQuestionInputPopup = SecretQuestionInputPopup(this).apply {
            setOnQuestionSelectedListener { questionText: String ->
                secretQuestionChooser?.value =
                    if (questionText.isEmpty()) null else SecretQuestion(questionText)
                this@ChangeSecretQuestionActivity.findViewById<FloatingLabelEditText>(R.id.secretAnswer)?.requestFocus()
                AndroidUtils.setKeyboardVisible(
                    this@ChangeSecretQuestionActivity.applicationContext,
                    this@ChangeSecretQuestionActivity.findViewById(R.id.secretAnswer),
                    true
                )
            }
        }
    }

    private fun changeSecretAnswer() {
        val requestEntity = ChangeSecretAnswerRequestEntity()
        // The question is captured here so the success handler stores exactly what was sent, even
        // if the chooser changes while the request is in flight.
        val sentSecretQuestion: String = secretQuestionChooser!!.value.toString()
        requestEntity.secQuestion = sentSecretQuestion
        requestEntity.secAnswer = findViewById<FloatingLabelEditText>(R.id.secretAnswer)!!.value.toString()
        // The old answer, Base64-encoded, goes alongside the entity holding the new question and
        // answer. Only a successful response reaches handleSecretQuestionChanged.
        Api.get()
            .changeSecretAnswer(StringUtils.encodeStringToBase64String(secretAnswerText), requestEntity)
            .enqueue(object : DefaultCallback<Void>() {
                override fun success(response: Response<Void>) {
                    handleSecretQuestionChanged(sentSecretQuestion)
                }
            })
    }

    /**
     * [secretQuestion] is the question sent with the accepted request, not the chooser's current
     * value.
     */
    private fun handleSecretQuestionChanged(secretQuestion: String) {
        ApplicationWrapper.getApp().profileInfoModel.secretQuestion = secretQuestion

        // reset the stored secret answer
        SecretAnswerVerificationManager.resetSecretAnswer()

        // Closes only after the profile and the stored answer are updated, so the calling screen
        // sees the new question.
        finish()
    }
}
