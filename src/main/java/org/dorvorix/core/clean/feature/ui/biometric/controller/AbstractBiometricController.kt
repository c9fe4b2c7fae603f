/*
 * Holds the parts the encryption and decryption controllers share: a fragment-scoped view model
 * and an authenticator. Subclasses drive the view model and the authenticator, and setup forwards
 * view model output to the UI controller, so it must run before results are expected.
 */
package org.dorvorix.core.clean.feature.ui.biometric.controller

import androidx.fragment.app.Fragment
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.UIController
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.BiometricAuthenticator
import org.dorvorix.core.clean.feature.ui.biometric.viewmodel.BiometricViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractBiometricController(
    protected val fragment: Fragment,
    protected val authenticator: BiometricAuthenticator
) : BiometricController {
    /**
     * Resolved lazily through Koin on first access, from the fragment's view model store.
     */
    protected val viewModel by fragment.viewModel<BiometricViewModel>()

    override fun setup(uiController: UIController) {
        viewModel.let {
            // Events and failures are observed with the fragment as owner and passed to the UI
            // controller's handlers.
            fragment.observe(it.event, uiController::handleEvent)
            fragment.observe(it.failure, uiController::handleFailure)
        }
    }

    override fun isAvailable() = authenticator.isAvailable()

    override fun cancelAuthentication() {
        authenticator.cancelAuthentication()
    }
}
