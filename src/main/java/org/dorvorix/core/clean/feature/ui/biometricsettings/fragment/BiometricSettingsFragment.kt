/*
 * Lets the user switch biometric login on or off, asking for the password only when the view model
 * says one is required. Observers set up in onCreateView push view-model state into the checkbox
 * and the password field, and route events, failures and loading to the handlers below. The
 * checkbox, password input and confirm button feed the view model back through configureViews and
 * initForm. An encryption request from the view model goes to the encryption controller. Its
 * success result returns to the view model, and any final enable, disable or no-change result
 * closes the screen.
 */
package org.dorvorix.core.clean.feature.ui.biometricsettings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.api.InMemoryCookieJar
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.biometric.domain.event.BiometricSettingsEvent
import org.dorvorix.core.clean.feature.sdk.login.domain.event.LoginEvent
import org.dorvorix.core.clean.feature.ui.biometric.controller.EncryptionController
import org.dorvorix.core.clean.feature.ui.biometric.controller.event.EncryptionEvent
import org.dorvorix.core.clean.feature.ui.biometric.controller.failure.EncryptionFailure
import org.dorvorix.core.clean.feature.ui.biometricsettings.viewmodel.BiometricSettingsViewModel
import org.dorvorix.core.clean.feature.ui.login.converter.encryptionPromptInfo
import org.dorvorix.core.databinding.FragmentBiometricSettingsBinding
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

class BiometricSettingsFragment :
    BaseFragment() {

    private val viewModel: BiometricSettingsViewModel by scopedViewModel()
    private val binding: FragmentBiometricSettingsBinding by viewBinding()
    /**
     * The controller receives this fragment as its Koin parameter and is set up again with it in
     * onCreateView.
     */
    private val encryptionController: EncryptionController by inject { parametersOf(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        observe(viewModel.event, ::handleEvent)
        observe(viewModel.failure, ::handleFailure)
        observe(viewModel.loading, ::handleLoading)
        // Comparing with true makes a null value leave the box unchecked.
        observe(viewModel.isEnabled) { binding.checkBox.isChecked = it == true }
        observe(viewModel.isPasswordRequired) {
            // Any value other than true, null included, hides the password field.
            when (it) {
                true -> binding.password.visibility = View.VISIBLE
                else -> binding.password.visibility = View.GONE
            }
        }
        encryptionController.setup(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        configureViews()
        initForm()
    }

    /**
     * Each branch clears the event's unhandled flag before acting, so the same event object seen
     * again is ignored; events not matched here go to the base handling.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is LoginEvent.Encryption -> if (event.unhandled) {
                event.unhandled = false
                // The payload of the login event is passed to the controller together with a
                // prompt description built from the current context.
                encryptionController.authenticate(info = requireContext().encryptionPromptInfo(), data = event.data)
            }
            is EncryptionEvent.Success -> if (event.unhandled) {
                event.unhandled = false
                // The data returned by the controller goes back to the view model to finish
                // enabling.
                viewModel.enableBiometrics(event.data)
            }
            is BiometricSettingsEvent.Enabled, is BiometricSettingsEvent.Disabled, is BiometricSettingsEvent.NotChanged -> if (event.unhandled) {
                event.unhandled = false
                // Enabled, disabled and unchanged outcomes all leave the screen the same way.
                findNavController().navigateUp()
            }
            else -> super.handleEvent(event)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is Failure.AuthorizationError -> if (failure.unhandled) {
                failure.unhandled = false
                notify(org.dorvorix.core.R.string.wrong_pass)
            }
            is InMemoryCookieJar.Failure.NoAuthCookie -> return
            is EncryptionFailure.CryptoFailure -> if (failure.unhandled) {
                failure.unhandled = false
                notify(org.dorvorix.core.R.string.other_error_type)
            }
            else -> super.handleFailure(failure)
        }
    }

    /**
     * Loading state is shown through the shared LoaderManager rather than the base fragment's own
     * loader.
     */
    override fun showLoader() {
        LoaderManager.show()
    }

    override fun hideLoader() {
        LoaderManager.hide()
    }

    override fun layoutId() = org.dorvorix.core.R.layout.fragment_biometric_settings

    override val title = org.dorvorix.core.R.string.bio_title

    private fun configureViews() {
        // Each check change is forwarded at once.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleBiometrics(isChecked)
        }
        // Null input text is stored as an empty string.
        binding.password.onInput { viewModel.password = it?.toString().orEmpty() }
    }

    /**
     * The password field is registered as mandatory, and the confirm button is registered as the
     * form's submit button, whose action calls applyChanges.
     */
    private fun initForm() = getForm().apply {
        addMandatoryField(binding.password)
        addSubmitButton(binding.confirmButton) {
            viewModel.applyChanges()
        }
    }
}
