package org.dorvorix.core.clean.feature.sdk.recaptcha.data

import android.content.Context
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.gms.recaptcha.RecaptchaResultData
import com.google.android.gms.tasks.Task

/**
 * The reCAPTCHA client as the user verifier uses it: init gives a handle, execute verifies an
 * action with it, close releases it.
 */
interface ReCaptchaApi {

    suspend fun init(context: Context): Task<RecaptchaHandle>

    suspend fun execute(handle: RecaptchaHandle?, action: RecaptchaAction?): Task<RecaptchaResultData>

    suspend fun close(handle: RecaptchaHandle?): Task<Boolean>
}
