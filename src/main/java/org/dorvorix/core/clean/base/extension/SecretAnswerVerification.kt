/*
 * Top-level functions that start a secret-answer verification through
 * SecretAnswerVerificationManager, using the question stored in the app's profile model. Every
 * entry point ends in one of the two verifySecretAnswer overloads. One overload takes the message
 * as a string resource and the other as a plain String. Both pass the force flag, the optional
 * cancel button text and action, and a listener that is called with a String.
 */
package org.dorvorix.core.clean.base.extension

import androidx.annotation.StringRes
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.managers.SecretAnswerVerificationManager

/**
 * The getter reads the profile model on each access, so each verification uses the question
 * current at call time.
 */
private val secretQuestion: String
    get() = ApplicationWrapper.getApp().profileInfoModel.secretQuestion

@JvmOverloads
fun verifySecretAnswer(@StringRes message: Int = R.string.secret_answer_popup_body_text, force: Boolean = false, @StringRes cancelButtonTextResId: Int = 0, cancelButtonAction: Runnable? = null, listener: (String) -> Unit = {}) {
    SecretAnswerVerificationManager(secretQuestion, message).startSecretAnswerVerification({listener(it)}, force, cancelButtonTextResId, cancelButtonAction)
}

fun verifySecretAnswer(message: String, force: Boolean = false, @StringRes cancelButtonTextResId: Int = 0, cancelButtonAction: Runnable? = null, listener: (String) -> Unit = {}) {
    SecretAnswerVerificationManager(secretQuestion, message).startSecretAnswerVerification({listener(it)}, force, cancelButtonTextResId, cancelButtonAction)
}

/**
 * Same body text as the default variant, but with force set to true.
 */
fun forceVerifySecretAnswer(listener: (String) -> Unit = {}) {
    verifySecretAnswer(R.string.secret_answer_popup_body_text, true, listener = listener)
}

fun defaultVerifySecretAnswer(listener: (String) -> Unit = {}) {
    verifySecretAnswer(R.string.secret_answer_popup_body_text, listener = listener)
}

fun messageVerifySecretAnswer(message: String, listener: (String) -> Unit = {}) {
    verifySecretAnswer(message, listener = listener)
}


// Without a secret question configured, a generic confirmation message is shown instead.
@JvmOverloads
fun forceUserActionVerification(@StringRes message: Int = R.string.secret_answer_popup_body_text,
                                @StringRes cancelButtonTextResId: Int = 0,
                                cancelButtonAction: Runnable? = null,
                                listener: (String) -> Unit = {}) {
    // The caller's message is used only when appConfig reports secret questions enabled; force is
    // always true here.
    verifySecretAnswer(if(!appConfig.isSecretQuestionEnabled()) R.string.windows_question else message,
                       true,
                       cancelButtonTextResId,
                       cancelButtonAction,
                       listener)
}
