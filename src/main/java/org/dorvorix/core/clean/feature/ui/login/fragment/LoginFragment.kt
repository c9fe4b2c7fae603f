/*
 * Runs the login screen: a validated phone and password form feeds a scoped view model, and the
 * fragment reacts to the events, failures and loading state that the view model emits. Biometric
 * login goes through the encryption and decryption controllers. A Decryption event opens a prompt,
 * and its success fills in the password and logs in; an Encryption event opens a prompt, and its
 * success stores credentials. Most events and failures carry an unhandled flag that is cleared on
 * first use, so a re-delivered one is ignored. Observers and controllers are wired in
 * onCreateView, then navigation, views and form in onViewCreated, and only after that does
 * initLoginFlow start the flow.
 */
package org.dorvorix.core.clean.feature.ui.login.fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat

import by.kirich1409.viewbindingdelegate.viewBinding

import org.dorvorix.advancedpermissions.lifecycle.VideoCallPermissionsLifecycleObserver
import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.domain.exception.AuthenticationFailure
import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.biometric.domain.failure.CryptoFailure
import org.dorvorix.core.clean.feature.sdk.login.domain.event.LoginEvent
import org.dorvorix.core.clean.feature.sdk.login.domain.failure.LoginFailure
import org.dorvorix.core.clean.feature.ui.biometric.authenticator.failure.AuthenticatorFailure
import org.dorvorix.core.clean.feature.ui.biometric.controller.DecryptionController
import org.dorvorix.core.clean.feature.ui.biometric.controller.EncryptionController
import org.dorvorix.core.clean.feature.ui.biometric.controller.event.DecryptionEvent
import org.dorvorix.core.clean.feature.ui.biometric.controller.event.EncryptionEvent
import org.dorvorix.core.clean.feature.ui.biometric.controller.failure.DecryptionFailure
import org.dorvorix.core.clean.feature.ui.biometric.controller.failure.EncryptionFailure
import org.dorvorix.core.clean.feature.ui.language.controller.LocaleController
import org.dorvorix.core.clean.feature.ui.login.converter.decryptionPromptInfo
import org.dorvorix.core.clean.feature.ui.login.converter.encryptionPromptInfo
import org.dorvorix.core.clean.feature.ui.login.converter.toDeviceVerificationModel
import org.dorvorix.core.clean.feature.ui.login.model.Credentials
import org.dorvorix.core.clean.feature.ui.login.model.DeviceVerificationModel
import org.dorvorix.core.clean.feature.ui.login.navigation.LoginNavigation
import org.dorvorix.core.clean.feature.ui.login.viewmodel.LoginViewModel
import org.dorvorix.core.clean.feature.ui.main.MainActivity
import org.dorvorix.core.databinding.FragmentLoginBinding
import org.dorvorix.core.devVersionInfo
import org.dorvorix.core.form.validator.impl.PhoneNumberValidator
import org.dorvorix.core.managers.SessionManager
import org.dorvorix.core.schemeDev
import org.dorvorix.core.utils.helper.Callback
import org.dorvorix.core.utils.text.PhoneNumberFormattingTextWatcher
import org.dorvorix.core.views.popup.Popup
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

class LoginFragment : BaseFragment() {
    override fun isLoginRequired(): Boolean = false

    /**
     * Built with the fragment itself, so it exists before any view. Its launcher is read later, on
     * demand, through the lambdas given to navigation.
     */
    internal val videoCallPermissionsObserver = VideoCallPermissionsLifecycleObserver(this)

    private val binding by viewBinding<FragmentLoginBinding>()

    /**
     * The three parameters come from the arguments written by newInstance. Each of them is null
     * when newInstance received null for it.
     */
    internal val viewModel: LoginViewModel by scopedViewModel {
        val bundle = requireArguments()
        parametersOf(
            // The typed getter is only available from API 33 on
            if (Build.VERSION.SDK_INT < 33) bundle.getParcelable<Parcelable>(KEY_CREDENTIALS)
            else bundle.getParcelable(KEY_CREDENTIALS, Any::class.java),
            bundle.getString(KEY_ERROR_CODE),
            bundle.getString(KEY_ERROR_MESSAGE)
        )
    }

    private val localeController: LocaleController by inject()

    private val navigation: LoginNavigation by inject()

    /**
     * Both controllers are built with this fragment as a parameter and must have setup(this)
     * called in onCreateView before authenticate is used.
     */
    private val encryptionController: EncryptionController by inject { parametersOf(this) }
    private val decryptionController: DecryptionController by inject { parametersOf(this) }

    /**
     * Holds the OTP popup from verifyDevice so that AuthenticationSuccess and OtpExpired can hide
     * it. It stays null until the first verification and is replaced on each new one.
     */
    private var deviceVerificationPopup: Popup? = null

    override fun layoutId() = R.layout.fragment_login

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Observers are registered before super.onCreateView. initBiometric gets a function
        // reference, so the view model can ask the encryption controller about availability
        // whenever it needs to.
        with(viewModel) {
            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(loading, ::handleLoading)
            initBiometric(encryptionController::isAvailable)
        }
        encryptionController.setup(this)
        decryptionController.setup(this)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lambdas are passed so navigation reads the launcher and the current phone when it acts,
        // not the values as they are now.
        navigation.setup(this, { videoCallPermissionsObserver.launcher }, { viewModel.phone })

        configureViews()
        initForm()
        bindData()

        // Runs after bindData, so its own onInput listener is added alongside the one that syncs
        // the password.
        ensurePasswordInputWidgetHasCorrectWidth()

        // Called last, because the events it triggers, such as Phone, write into views and the
        // form that must already exist.
        viewModel.initLoginFlow()
    }

    override fun handleEvent(event: Event<*>) {
        when (event) {
            is LoginEvent.Phone -> if (event.unhandled) {
                event.unhandled = false
                binding.phone.setValue(event.data)
            }
            is LoginEvent.AuthenticationSuccess -> if (event.unhandled) {
                event.unhandled = false
                deviceVerificationPopup?.hide()
            }
            is LoginEvent.Success -> if (event.unhandled) {
                event.unhandled = false
                viewModel.loadClientData()
            }
            is LoginEvent.Biometric -> if (event.unhandled) {
                event.unhandled = false
                binding.useBiometric.visibility = if (event.data) View.VISIBLE else View.GONE
            }
            is LoginEvent.NoSecret -> Toast.makeText(context, R.string.fing_auth_old_pass_android, Toast.LENGTH_SHORT).show()
            is LoginEvent.ApplyLanguage -> if (event.unhandled) {
                event.unhandled = false
                localeController.updateResources(requireContext(), event.language)
                // Resources switch to the chosen language before MainActivity starts, so the next
                // screen opens in that locale.
                navigateToHome()
            }
            is LoginEvent.Encryption -> if (event.unhandled) {
                event.unhandled = false
                encryptionController.authenticate(requireContext().encryptionPromptInfo(), event.data)
            }
            is LoginEvent.Decryption -> if (event.unhandled) {
                event.unhandled = false
                decryptionController.authenticate(requireContext().decryptionPromptInfo(), event.data)
            }
            is DecryptionEvent.Success -> if (event.unhandled) {
                event.unhandled = false
                // password is set before logIn, so the login uses the decrypted secret. The true
                // flag and the encrypted value go along with it.
                viewModel.apply {
                    password = event.decrypted
                    logIn(true, event.encrypted)
                }
            }
            is EncryptionEvent.Success -> if (event.unhandled) {
                event.unhandled = false
                viewModel.storeCredentials(event.data)
            }
            is LoginEvent.IncomingVideoCall -> {
                // An incoming video call cancels any biometric prompt still open.
                decryptionController.cancelAuthentication()
            }
            else -> super.handleEvent(event)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is Failure.AuthorizationError -> notifyError(R.string.login_failed_pass) { }
            is AuthenticationFailure.BlockedAccount -> notifyUserBlocked(failure.message)
            is AuthenticationFailure.RefusedAccess -> notify(failure.message)
            is AuthenticationFailure.AccountUnavailable -> notify(failure.message)
            is LoginFailure.UnverifiedDeviceRecoverable -> {
                // The view model is marked as awaiting verification before the OTP popup is shown
                // from the failure data.
                viewModel.deviceVerificationRequired()
                verifyDevice(failure.data.toDeviceVerificationModel())
            }
            is LoginFailure.OtpExpired -> handleOtpExpired(failure.data)
            is EncryptionFailure -> if (failure.unhandled) {
                failure.unhandled = false
                handleEncryptionFailure(failure.data)
            }
            is DecryptionFailure.CryptoFailure -> if (failure.unhandled) {
                failure.unhandled = false
                // A crypto failure while decrypting deletes the stored credentials.
                viewModel.deleteCredentials()
            }
            else -> super.handleFailure(failure)
        }
    }

    override fun showLoader() = LoaderManager.show()
    override fun hideLoader() = LoaderManager.hide()

    /**
     * Reads an optional "deepLink" string extra from the activity intent and passes an empty
     * string when it is missing. It then opens MainActivity and starts the session timer.
     */
    private fun navigateToHome() {
        var deepLink: String? = null
        val activity = requireActivity()
        if (activity.intent != null && activity.intent.extras != null) {
            deepLink = activity.intent.extras!!.getString("deepLink")
        }

        requireActivity().run {
            startActivity(MainActivity.callingIntent(this, deepLink ?: ""))
        }

        SessionManager.getInstance().run {
            startTimer()
        }
    }

    /**
     * Key failures, reaching the attempt limit and the negative button all turn biometrics off and
     * continue with the login. Any other failure goes to the base handler.
     */
    private fun handleEncryptionFailure(failure: Failure<*>) =
        if (failure is CryptoFailure.KeyFailure ||
            failure is AuthenticatorFailure.AttemptsLimitReached ||
            failure is AuthenticatorFailure.NegativeButton
        ) {
            viewModel.disableBiometricAndLogIn()
        } else {
            super.handleFailure(failure)
        }

    private fun handleOtpExpired(message: String) {
        // Shows the message and hides the OTP popup if one is open; with no popup the safe call
        // does nothing.
        notify(message)
        deviceVerificationPopup?.hide()
    }

    private fun verifyDevice(data: DeviceVerificationModel) {
        // The popup callback sends the entered code as text, together with the login from the
        // model, to logInOnNewDevice.
        deviceVerificationPopup = PopupManager.showOtpVerificationPopup(context, data.message) {
            viewModel.logInOnNewDevice(data.login, it.toString())
        }
    }

    private fun notifyUserBlocked(message: String) {
        val cancelButton = R.string.button_cancel
        // The action label depends on viewModel.videoCallEnabled. Cancel uses Callback.EMPTY, and
        // the action opens the contact form with lazy launcher and phone lambdas.
        val actionButton = if (viewModel.videoCallEnabled) R.string.request_video_call else R.string.contact_us

        PopupManager.showDoubleButtonPopup(message, cancelButton, actionButton, Callback.EMPTY) {
            navigation.run {
                toContactForm(
                    parametersOf({ videoCallPermissionsObserver.launcher }, { viewModel.phone })
                )
            }
        }
    }

    /**
     * Copies each change in the phone and password fields into the view model, so logIn reads
     * current values.
     */
    private fun bindData() =
        binding.run {
            phone.onInput { viewModel.phone = it.toString() }
            password.onInput { viewModel.password = it.toString() }
        }

    /**
     * If the password view is already laid out with no layout pending, its width is fitted at
     * once. Otherwise a one-shot listener removes itself on the first layout change and fits then.
     * The fit is also repeated on every input change.
     */
    private fun ensurePasswordInputWidgetHasCorrectWidth() {
        val password = binding.password
        if (ViewCompat.isLaidOut(password) && !password.isLayoutRequested) {
            fitPasswordInputWidget()
        } else {
            password.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    fitPasswordInputWidget()
                }
            })
        }

        password.onInput { fitPasswordInputWidget() }
    }

    /**
     * Sets the inner widget's width to the password view's width minus its start and end padding.
     * For example, 600 px wide with 24 px padding on each side gives 552 px. New FrameLayout
     * params are built from the existing ones.
     */
    private fun fitPasswordInputWidget() {
        binding.run {
            val flwInput = password.findViewById<View>(R.id.flw_input_widget)
            val params = FrameLayout.LayoutParams(flwInput.layoutParams)
            params.width = password.width - password.paddingStart - password.paddingEnd
            flwInput.layoutParams = params
        }
    }

    /**
     * Phone is mandatory and checked by PhoneNumberValidator, password is only mandatory, and the
     * confirm button calls logIn with no arguments.
     */
    private fun initForm() = getForm().apply {
        addMandatoryField(binding.phone, PhoneNumberValidator())
        addMandatoryField(binding.password)
        addSubmitButton(binding.confirmButton) { viewModel.logIn() }
    }

    /**
     * The biometric button starts decryption. The contact label follows appConfig.videoCall, and
     * the dev label appears only inside the schemeDev block.
     */
    private fun configureViews() = binding.run {
        phone.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        useBiometric.setOnClickListener { viewModel.startDecryption() }

        contactUs.setText(if (appConfig.videoCall) R.string.request_video_call else R.string.contact_us)

        schemeDev {
            devLabel.run {
                visibility = View.VISIBLE
                text = it.devVersionInfo()
            }
        }
    }

    companion object {
        private const val KEY_CREDENTIALS = "credentials"
        private const val KEY_ERROR_CODE = "errorCode"
        private const val KEY_ERROR_MESSAGE = "errorMessage"

        /**
         * Stores the three values under the keys that the viewModel delegate reads back; any of
         * them may be null.
         */
        fun newInstance(credentials: Credentials?, errorCode: String?, errorMessage: String?) = LoginFragment().apply {
            arguments = bundleOf(
                KEY_CREDENTIALS to credentials,
                KEY_ERROR_CODE to errorCode,
                KEY_ERROR_MESSAGE to errorMessage
            )
        }
    }
}
