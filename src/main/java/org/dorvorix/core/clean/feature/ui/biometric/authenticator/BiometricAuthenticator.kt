package org.dorvorix.core.clean.feature.ui.biometric.authenticator

import javax.crypto.Cipher
import org.dorvorix.core.clean.feature.ui.biometric.model.Info

interface BiometricAuthenticator {

    fun isAvailable(): Boolean

    /**
     * Asks for the user's biometrics to unlock the cipher; the callback gets the outcome.
     */
    fun authenticate(info: Info, cipher: Cipher, callback: (BiometricResult) -> Unit)

    fun cancelAuthentication()
}
