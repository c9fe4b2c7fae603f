/*
 * Runs biometric decryption in steps: the view model prepares a cipher for the given data, the
 * authenticator prompts with that cipher, and the result goes back to the view model with the same
 * data.
 */
package org.dorvorix.core.clean.feature.ui.biometric.controller

import androidx.fragment.app.Fragment
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.BiometricAuthenticator
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.BiometricResult
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.toEither
import org.dorvorix.core.clean.feature.ui.biometric.model.Info

class DecryptionController(
    fragment: Fragment,
    authenticator: BiometricAuthenticator
) : AbstractBiometricController(fragment, authenticator) {
    /**
     * Set in authenticate before the prompt starts and read by proceedResult, so reading it before
     * authenticate throws UninitializedPropertyAccessException.
     */
    private lateinit var data: String

    override fun authenticate(info: Info, data: String) {
        this.data = data
        // The data goes to the preparation step here, unlike in encryption, so the cipher is built
        // for this data.
        viewModel.prepareDecryption(data) { cipher ->
            authenticator.authenticate(info, cipher) { result ->
                proceedResult(result)
            }
        }
    }

    private fun proceedResult(result: BiometricResult) {
        viewModel.proceedDecryption(data, result.toEither())
    }
}
