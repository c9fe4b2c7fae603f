/*
 * Runs the phone-number step of registration, where the user types a number or picks one from a
 * phone hint and submits it to start device and SMS-code verification. The view model owns the
 * state, and this fragment observes it to set the field text, enable the button and show or hide
 * the verification and loader popups. Events form a chain: PhoneVerified triggers a save point,
 * and RegistrationStateSaved completes the step. Observers are registered in onCreateView before
 * the view is inflated, and the popup references are dropped in onDestroyView.
 */
package org.dorvorix.core.clean.feature.ui.registration.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import org.dorvorix.base.domain.event.Event
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.extension.koin.scopedViewModel
import org.dorvorix.core.R
import org.dorvorix.core.activity.registration.IRegistrationFragment
import org.dorvorix.core.activity.registration.RegistrationActivity
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.extension.setValueIfChanged
import org.dorvorix.core.clean.base.extension.view.onInput
import org.dorvorix.core.clean.base.presentation.BaseFragment
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.failure.UserVerifierFailure
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.event.PhoneVerificationEvent
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.failure.PhoneVerificationFailure
import org.dorvorix.core.clean.feature.ui.login.activity.LoginContainerActivity
import org.dorvorix.core.clean.feature.ui.login.model.Credentials
import org.dorvorix.core.clean.feature.ui.permission.PermissionStatusInspector
import org.dorvorix.core.clean.feature.ui.registration.identity.PhoneHintLifecycleObserver
import org.dorvorix.core.clean.feature.ui.registration.sms.retriever.SmsRetrieverLifecycleObserver
import org.dorvorix.core.clean.feature.ui.registration.viewmodel.PhoneVerificationViewModel
import org.dorvorix.core.databinding.FragmentRegistrationMobilePhoneBinding
import org.dorvorix.core.form.validator.impl.PhoneNumberValidator
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.core.model.registration.RegistrationStep
import org.dorvorix.core.utils.AndroidUtils
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.core.utils.text.PhoneNumberFormattingTextWatcher
import org.dorvorix.core.views.popup.ConfirmationPopup
import org.dorvorix.core.views.popup.PhoneVerificationPopup
import org.dorvorix.core.views.popup.Popup
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.core.views.popup.loader.LoaderManager
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.inject

class PhoneVerificationFragment : BaseFragment(), IRegistrationFragment {

    /**
     * Set by setModel and replaced in gatherData with the view model's oldModel. Both setModel and
     * gatherData hand it the object the view model holds.
     */
    private var model: RegistrationInfoModel? = null

    /**
     * Kept so a null verificationId can hide the popup this fragment showed or reused.
     */
    private var phoneVerificationPopup: PhoneVerificationPopup? = null

    /**
     * Holds the loader popup shown while isVerifyingUserDevice is true, so a false value can hide
     * it again.
     */
    private var userAndDeviceVerificationPopup: Popup? = null

    private val viewModel: PhoneVerificationViewModel by scopedViewModel()
    private val binding by viewBinding<FragmentRegistrationMobilePhoneBinding>(CreateMethod.BIND)

    /**
     * Koin's inject is lazy, so nothing is created until the property is first read in
     * onCreateView.
     */
    @Suppress("UnusedPrivateMember")
    private val notificationsPermissionStatusInspector: PermissionStatusInspector
        by inject {
            parametersOf(
                this,
                R.string.android_permission_notifications,
                R.string.android_permission_notifications_denied
            )
        }

    /**
     * Lazy because requireContext needs an attached fragment. It is first touched in onCreateView,
     * when it is added as a view-lifecycle observer.
     */
    private val smsRetrieverLifecycleObserver: SmsRetrieverLifecycleObserver by lazy {
        SmsRetrieverLifecycleObserver(requireContext())
    }

    private val phoneHintLifecycleObserver: PhoneHintLifecycleObserver by lazy {
        // A picked number goes through the same setPhone path as typed input. The view model is
        // then told that it came from the hint.
        PhoneHintLifecycleObserver(caller = this, contextReceiver = this::requireContext) { phone ->
            viewModel.setPhone(phone)
            viewModel.userPickedPhoneNumberFromHint()
        }
    }

    override fun layoutId() = R.layout.fragment_registration_mobile_phone

    override fun setModel(registrationInfoModel: RegistrationInfoModel) {
        model = registrationInfoModel
        viewModel.oldModel = registrationInfoModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        with(viewModel) {
            // Reading the property makes Koin create the inspector now, with this fragment as a
            // parameter, instead of waiting for isInitialized to fire.
            notificationsPermissionStatusInspector

            viewLifecycleOwner.lifecycle.addObserver(smsRetrieverLifecycleObserver)
            viewLifecycleOwner.lifecycle.addObserver(phoneHintLifecycleObserver)

            observe(event, ::handleEvent)
            observe(failure, ::handleFailure)
            observe(loading, ::handleLoading)

            observe(isInitialized) {
                onViewAlive(
                    context = requireContext(),
                    inspector = notificationsPermissionStatusInspector
                )
            }

            // Phone flows both ways: onInput pushes typed text into the view model, and this
            // observer writes the value back into the field. A null value becomes an empty field.
            observe(phone) { binding.editPhone.setValueIfChanged(it ?: "") }
            observe(verificationToken) { phoneVerificationPopup?.token = it ?: "" }

            // A non-null id shows or reuses the code-entry popup, and null hides it.
            observe(verificationId) { updatePhoneVerificationPopup(id = it) }
            observe(isVerifyingUserDevice) { updateUserDeviceVerifyingPopup(isVerifying = it ?: false) }

            // A null value leaves the button enabled.
            observe(canRegister) { binding.confirmButton.isEnabled = it ?: true }
            // Empty or null messages are ignored. Any other message offers the user a sign-in
            // popup.
            observe(registeredClientMessage) { if (!it.isNullOrEmpty()) proposeUserLogin(message = it) }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureViews()
        initForm()
    }

    override fun onDestroyView() {
        // Only the references are cleared here; the popups themselves are not hidden.
        phoneVerificationPopup = null
        userAndDeviceVerificationPopup = null

        super.onDestroyView()
    }

    override fun getStepId() = RegistrationStep.MOBILE_PHONE_NUMBER_FRAGMENT

    override fun getStepName() = R.string.registration_step_name

    override fun getControllerActivity(): RegistrationActivity = activity as RegistrationActivity

    override fun isLoginRequired() = false
    override fun onBackPressed() = false

    override fun gatherData() {
        model = viewModel.oldModel
    }

    /**
     * Each event runs its action only once, through notYetHandled. PhoneVerified saves state, and
     * RegistrationStateSaved then ends the step.
     */
    override fun handleEvent(event: Event<*>) {
        when (event) {
            is PhoneVerificationEvent.PhoneVerified -> {
                event.notYetHandled { saveRegistrationState() }
            }

            is PhoneVerificationEvent.RegistrationStateSaved -> {
                event.notYetHandled { completePhoneVerificationStep() }
            }

            is PhoneVerificationEvent.ProceedToLogin -> {
                event.notYetHandled { moveToLoginScreen() }
            }

            else -> super.handleEvent(event)
        }
    }

    override fun handleFailure(failure: Failure<*>) {
        when (failure) {
            is UserVerifierFailure.InitializationError,
            is UserVerifierFailure.VerificationError,
            is PhoneVerificationFailure.DeviceNotVerified -> {
                // These three failures show an error that cannot be dismissed. Its action closes
                // the whole activity.
                failure.notYetHandled { notifyError(R.string.device_fail, cancellable = false) { requireActivity().finish() } }
            }

            is PhoneVerificationFailure.AlreadyRegistered -> {
                failure.notYetHandled {
                    // Resets the step number on the held model before handing the failure message
                    // to the view model.
                    model?.stepNo = 0
                    viewModel.saveAlreadyRegisteredPhone(failure.message)
                }
            }

            else -> super.handleFailure(failure)
        }
    }

    override fun showLoader() {
        LoaderManager.show(activity = requireActivity())
    }

    override fun hideLoader() {
        LoaderManager.hide()
    }

    private fun configureViews() {
        with(binding) {
            editPhone.apply {
                onInput { viewModel.setPhone(it) }
                addTextChangedListener(PhoneNumberFormattingTextWatcher())

                // lifecycleScope is the fragment's scope here. When the fragment resumes, a phone
                // hint is requested only if the view model has no number, so an existing or
                // restored number is not replaced.
                lifecycleScope.launchWhenResumed { if (viewModel.phone.value.isNullOrEmpty()) phoneHintLifecycleObserver.requestPhoneHint() }
            }

            documentsInfo.contentDescription = StringUtils.replaceCrs(getString(R.string.registration_phone_comment))
        }
    }

    private fun initForm() {
        with(getForm()) {
            addMandatoryField(binding.editPhone, PhoneNumberValidator())
            // The submit button is tied to startPhoneVerification, and the phone field is
            // registered as mandatory with PhoneNumberValidator.
            addSubmitButton(binding.confirmButton, ::startPhoneVerification)
        }
    }

    private fun startPhoneVerification() {
        // gatherData syncs model before the view model starts. The SMS retriever's message source
        // is passed along so the code can arrive from SMS.
        gatherData()
        viewModel.startPhoneVerification(requireContext(), smsRetrieverLifecycleObserver.messages)
    }

    private fun updatePhoneVerificationPopup(id: Int?) {
        phoneVerificationPopup = if (id != null) {
            // If the top popup is already a PhoneVerificationPopup, it is re-attached and kept.
            // Otherwise a new one is built for this id and shown.
            reuseTop<PhoneVerificationPopup>().orCreate { newPhoneVerificationPopup(id) }
        } else {
            phoneVerificationPopup?.hide()
            null
        }
    }

    private fun updateUserDeviceVerifyingPopup(isVerifying: Boolean) {
        userAndDeviceVerificationPopup = if (isVerifying) {
            // Only a ConfirmationPopup showing the loader text is reused, so an unrelated
            // confirmation on top is left alone.
            reuseTop<ConfirmationPopup>(predicate = {
                it.text == getString(R.string.registration_loader)
            }).orCreate {
                PopupManager.showNotificationPopup(R.string.registration_loader)
            }
        } else {
            userAndDeviceVerificationPopup?.hide()
            null
        }
    }

    private fun newPhoneVerificationPopup(id: Int) = PhoneVerificationPopup(requireContext()) {
        confirmAction = { viewModel.finishPhoneVerification() }
        cancelAction = { viewModel.cancelPhoneVerification() }
        retryAction = { viewModel.startPhoneVerification(requireContext(), smsRetrieverLifecycleObserver.messages) }
        // For an id of 42, the message is the sent-code text followed by " #42".
        messageText = "${getString(R.string.verification_code_sent_text)} #$id"
        // 3 × 60 × 1000 = 180000 ms, which is three minutes.
        timeoutMillis = 3 * 60 * 1000L
        onInput = { viewModel.setPhoneVerificationToken(it) }
    }

    private fun saveRegistrationState() {
        controllerActivity.performSavePoint(1, viewModel.getSavePointHandler(requireContext()))
    }

    private fun completePhoneVerificationStep() {
        // The step completes only when canRegister is exactly true; false or null does nothing.
        // The keyboard is hidden after the activity is told.
        if (true == viewModel.canRegister.value) {
            controllerActivity.onStepComplete(getStepId(), null)
            AndroidUtils.setKeyboardVisible(requireActivity(), requireActivity().currentFocus, false)
        }
    }

    private fun proposeUserLogin(message: String) {
        // A new popup is built on every call. It is shown only when no ConfirmationPopup with the
        // same id is already on top; otherwise the existing one is reused and this one is
        // discarded.
        val popup = PopupManager.createDoubleButtonPopup(
            message,
            getString(R.string.button_cancel),
            getString(R.string.button_sign_in),
            { viewModel.cancelExistingClientMessage() },
            { viewModel.proceedToLogin() }
        )
        reuseTop<ConfirmationPopup>(predicate = { it.id == popup.id }).orCreate { popup }
    }

    private fun moveToLoginScreen() {
        // The isAdded guard stops requireContext and requireActivity from throwing if the event
        // arrives after detach.
        if (isAdded) {
            // The login screen receives the current phone, or an empty string when it is null.
            startActivity(LoginContainerActivity.callingIntent(requireContext(), Credentials(viewModel.phone.value ?: "")))
            requireActivity().finish()
        }
    }

    // Brings the top popup back on top of the content view if it is a T matching the predicate.
    private inline fun <reified T : Popup> reuseTop(predicate: (T) -> Boolean = { true }): T? {
        // Because T is reified, the cast yields null when the top popup is of another type.
        val popup = PopupManager.getTopPopup() as? T

        if (popup != null && predicate(popup)) {
            // A view that still has a parent cannot be added again, so it is removed from its old
            // parent before going into the activity's content view.
            popup.parent.let { parent -> if (parent is ViewGroup) parent.removeView(popup) }
            requireActivity().findViewById<ViewGroup>(android.R.id.content)?.addView(popup)
            popup.requestLayout()
            return popup
        }

        return null
    }

    private inline fun <T : Popup> T?.orCreate(popup: () -> T): T {
        // Only newly created popups are shown, because a reused one was already re-attached by
        // reuseTop.
        return this ?: popup().also { it.show(requireActivity()) }
    }
}
