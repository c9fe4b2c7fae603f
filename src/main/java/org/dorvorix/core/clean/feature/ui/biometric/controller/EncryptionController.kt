/*
 * Runs biometric encryption: the view model prepares a cipher, the authenticator prompts with it,
 * and the result, converted to Either, is handed back to the view model together with the stored
 * data.
 */
package org.dorvorix.core.clean.feature.ui.biometric.controller

import androidx.fragment.app.Fragment
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.BiometricAuthenticator
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.BiometricResult
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.toEither
import org.dorvorix.core.clean.feature.ui.biometric.model.Info

class EncryptionController(
    fragment: Fragment,
    authenticator: BiometricAuthenticator
) : AbstractBiometricController(fragment, authenticator) {
    private lateinit var data: String

    override fun authenticate(info: Info, data: String) {
        this.data = data
        // The cipher is prepared without the data, which stays in the field until the
        // authentication callback fires.
        viewModel.prepareEncryption { cipher ->
            authenticator.authenticate(info, cipher) { result ->
                proceedResult(result)
            }
        }
    }

    private fun proceedResult(result: BiometricResult) {
        // The field is read when the callback runs, so a later authenticate call that replaced
        // data makes an earlier prompt pass the newer value.
        viewModel.proceedEncryption(data, result.toEither())
    }
}
