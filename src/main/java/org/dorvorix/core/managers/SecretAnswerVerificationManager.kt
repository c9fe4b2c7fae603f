package org.dorvorix.core.managers

import androidx.annotation.StringRes
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.core.views.popup.ScaInputPopup
import org.dorvorix.either.onLeft
import org.dorvorix.either.onRight
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText

/**
 * Asks the client for the answer to their secret question (or, with secret questions switched
 * off, for the password) and keeps it for the requests that must carry it, until it is reset.
 */
class SecretAnswerVerificationManager(
    private val secretQuestion: String?,
    private val message: String?
) {

    constructor(secretQuestion: String?, @StringRes message: Int) :
        this(secretQuestion, ApplicationWrapper.getApp().currentActivity.getString(message))

    constructor(secretQuestion: String?) : this(secretQuestion, R.string.secret_answer_popup_body_text)

    fun startSecretAnswerVerification(listener: Listener) {
        startSecretAnswerVerification(listener, false, 0, null)
    }

    /**
     * Without force, an answer given before is reused and no popup shows. Cancelling runs
     * cancelButtonAction, if any; the listener then is not called.
     */
    fun startSecretAnswerVerification(
        listener: Listener,
        force: Boolean,
        @StringRes cancelButtonTextResId: Int,
        cancelButtonAction: Runnable?
    ) {
        val givenAnswer = secretAnswer
        if (!force && givenAnswer != null) {
            listener.onSecretAnswer(givenAnswer)
            return
        }
        ScaInputPopup(ApplicationWrapper.getApp().currentActivity).apply {
            setCaption(if (secretQuestion.isNullOrEmpty()) message else secretQuestion)
            findViewById<FloatingLabelEditText>(R.id.password).setLabelText(R.string.secret_answer_label)
            if (cancelButtonTextResId != 0) {
                setButton1Caption(cancelButtonTextResId)
            }
            submit = { result ->
                result
                    .onRight { answer ->
                        secretAnswer = answer
                        listener.onSecretAnswer(answer)
                    }
                    .onLeft { cancelButtonAction?.run() }
            }
        }.show()
    }

    fun interface Listener {
        fun onSecretAnswer(secretAnswer: String)
    }

    companion object {
        private var secretAnswer: String? = null

        /**
         * Empty when no answer has been given since the last reset.
         */
        @JvmStatic
        fun getSecretAnswer(): String = secretAnswer.orEmpty()

        @JvmStatic
        fun getSecretAnswerInBase64(): String = StringUtils.encodeStringToBase64String(getSecretAnswer())

        @JvmStatic
        fun resetSecretAnswer() {
            secretAnswer = null
        }
    }
}
