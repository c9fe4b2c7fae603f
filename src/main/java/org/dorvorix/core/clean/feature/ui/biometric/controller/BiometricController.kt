package org.dorvorix.core.clean.feature.ui.biometric.controller

import org.dorvorix.core.clean.base.presentation.UIController
import org.dorvorix.core.clean.feature.ui.biometric.model.Info

interface BiometricController {

    fun setup(uiController: UIController)

    fun isAvailable(): Boolean

    /**
     * Unlocks a cipher with the user's biometrics and encrypts or decrypts data with it; the
     * outcome reaches the UIController given to setup.
     */
    fun authenticate(info: Info, data: String)

    fun cancelAuthentication()
}
