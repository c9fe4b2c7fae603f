/*
 * Shows an AndroidX BiometricPrompt tied to a fragment and reports its outcome as a
 * BiometricResult. authenticate stores the caller's callback and shows the prompt with the cipher
 * wrapped in a CryptoObject. The prompt's error, success and failure events arrive on the main
 * thread through the process methods, which turn them into results for the stored callback.
 */
package org.dorvorix.core.clean.feature.ui.biometric.authenticator

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import java.util.concurrent.Executor

import javax.crypto.Cipher

import org.dorvorix.core.clean.feature.sdk.sca.domain.extension.debugSca
import org.dorvorix.core.clean.feature.ui.biometric.model.Info

class BiometricPromptAuthenticator(private val fragment: Fragment) :
    BiometricAuthenticator {

    /**
     * This is a no-op until authenticate runs. Each call replaces it, so results go to the most
     * recent caller.
     */
    private var callback: (BiometricResult) -> Unit = {}

    private val callbackExecutor: Executor
        get() = ContextCompat.getMainExecutor(fragment.requireContext())

    /**
     * The prompt is built on first use by authenticate or cancelAuthentication, so the fragment
     * must be attached by then for requireContext to succeed.
     */
    private val biometricPrompt: BiometricPrompt by lazy {
        BiometricPrompt(
            fragment,
            callbackExecutor,
            AuthenticationCallback(
                ::processError,
                ::processSuccess,
                ::processFailure
            )
        )
    }

    override fun isAvailable(): Boolean =
        BiometricManager.from(fragment.requireContext()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    override fun authenticate(info: Info, cipher: Cipher, callback: (BiometricResult) -> Unit) {
        this.callback = callback
        biometricPrompt.authenticate(info.toPromptInfo(), BiometricPrompt.CryptoObject(cipher))
    }

    override fun cancelAuthentication(): Unit = biometricPrompt.cancelAuthentication()

    private fun processError(errorCode: Int, errorMessage: CharSequence) {
        callback.invoke(BiometricResult.UnrecoverableError(errorCode, errorMessage.toString())).run {
            debugSca("processError")
        }
    }

    /**
     * A success whose CryptoObject holds no cipher is reported as NoCipherReturned, not as
     * success.
     */
    private fun processSuccess(result: BiometricPrompt.AuthenticationResult) {
        val cipher = result.cryptoObject?.cipher

        if (cipher == null) {
            callback.invoke(BiometricResult.NoCipherReturned)
        } else {
            callback.invoke(BiometricResult.AuthenticationSuccess(cipher)).run {
                debugSca("processSuccess")
            }
        }
    }

    private fun processFailure() {
        callback.invoke(BiometricResult.AuthenticationFailure).run {
            debugSca("processFailure")
        }
    }
}
