/*
 * Drives the phone step of registration: it tracks the typed phone, obtains a user-verification
 * token and a device token, asks for an SMS code, and confirms that code to load the saved
 * registration state. The phone LiveData feeds an observer that keeps plainPhone, a derived copy
 * of the phone. That copy is checked against verifiedPhones to decide whether SMS verification is
 * still needed, and against registeredPhones to decide whether registering is allowed. The device
 * token is only obtained after onViewAlive has supplied a permission inspector, so
 * startPhoneVerification aborts without one. Both tokens are single use and are cleared after each
 * request.
 */
package org.dorvorix.core.clean.feature.ui.registration.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.dorvorix.advancedpermissions.PermissionRequestFailureHandler
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.getIndependentScope
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.interactor.DisableUserVerifier
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.interactor.InitUserVerifier
import org.dorvorix.core.clean.feature.sdk.recaptcha.domain.interactor.VerifyUserAction
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.event.PhoneVerificationEvent
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.failure.PhoneVerificationFailure
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.LoadSavepointByPhone
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.ParsePhoneVerificationMessage
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.RequestPhoneVerification
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.interactor.VerifyDevice
import org.dorvorix.core.clean.feature.sdk.registration.phone.domain.model.VerificationMessage
import org.dorvorix.core.clean.feature.sdk.sms.retriever.domain.interactor.StartSmsRetriever
import org.dorvorix.core.clean.feature.ui.permission.PermissionStatusInspector
import org.dorvorix.core.exception.DorvoRixBackgroundException
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.core.utils.TransmorphUtils

import retrofit2.Response

/**
 * Use case results are unwrapped with fold. Left failures go to postFailure, or to
 * permissionRequestFailureHandler for permission checks, and right values are used.
 */
internal class PhoneVerificationViewModel(
    private val initUserVerifier: InitUserVerifier,
    private val verifyUserAction: VerifyUserAction,
    private val disableUserVerifier: DisableUserVerifier,
    private val verifyDevice: VerifyDevice,
    private val requestPhoneVerification: RequestPhoneVerification,
    private val loadSavepointByPhone: LoadSavepointByPhone,
    private val parsePhoneVerificationMessage: ParsePhoneVerificationMessage,
    private val startSmsRetriever: StartSmsRetriever,
    private val permissionRequestFailureHandler: PermissionRequestFailureHandler,
    private val analytics: AnalyticsFacade,
) : BaseViewModel() {
    private var notificationsPermissionInspector: PermissionStatusInspector? = null
    /**
     * Holds the combined user and device verification while it is in flight, so overlapping
     * callers await the same work.
     */
    private var userDeviceVerificationAsync: Deferred<Unit>? = null
    /**
     * Holds the collector of incoming SMS messages. It is replaced on each retriever start.
     */
    private var smsMessagesJob: Job? = null

    /**
     * Becomes true on the first assignment of oldModel and stays true.
     */
    private val _isInitialized = MutableLiveData<Boolean>()
    val isInitialized: LiveData<Boolean> = _isInitialized.distinctUntilChanged()

    private val _phone = MutableLiveData<String>()
    val phone: LiveData<String> = _phone.distinctUntilChanged()

    /**
     * Holds the id returned by the verification request. Null means no request is pending, and
     * incoming SMS messages are matched against it.
     */
    private val _verificationId = MutableLiveData<Int?>()
    val verificationId: LiveData<Int?> = _verificationId.distinctUntilChanged()

    private val _verificationToken = MutableLiveData<String>()
    val verificationToken: LiveData<String> = _verificationToken.distinctUntilChanged()

    private val _isVerifyingUserDevice = MutableLiveData<Boolean>()
    val isVerifyingUserDevice: LiveData<Boolean> = _isVerifyingUserDevice.distinctUntilChanged()

    /**
     * Starts true and turns false while the current plainPhone is in registeredPhones.
     */
    private val _canRegister = MutableLiveData(true)
    val canRegister: LiveData<Boolean> = _canRegister.distinctUntilChanged()

    /**
     * An empty string means no already-registered message is shown.
     */
    private val _registeredClientMessage = MutableLiveData(String.empty())
    val registeredClientMessage: LiveData<String> = _registeredClientMessage.distinctUntilChanged()

    var oldModel: RegistrationInfoModel = RegistrationInfoModel()
        set(value) {
            field = value

            val phone = value.phone ?: ""
            // This is read after the field is assigned, so it is the new model's step.
            val stepNo = oldModel.stepNo

            // A saved phone beyond the new-client step is added to verifiedPhones as stored. When
            // it matches plainPhone, no new SMS verification is needed.
            if (phone.isNotEmpty() && stepNo != NEW_CLIENT_SAVEPOINT) {
                _phone.value = phone
                verifiedPhones += phone
            }

            _isInitialized.value = true
        }

    private val plainPhoneObserver = Observer<String> { prettyPhone ->
        viewModelScope.launch {
            // plainPhone is the form of the displayed phone that every set lookup uses.
            plainPhone = StringUtils.removeNonDecimals(prettyPhone)
            updateIfCanRegister()
        }
    }

    private val verifiedPhones: MutableSet<String> = mutableSetOf()
    private val registeredPhones: MutableSet<String> = mutableSetOf()

    private var plainPhone: String = String.empty()

    /**
     * Stays true until plainPhone has been added to verifiedPhones, either by the oldModel setter
     * or by a successful finishPhoneVerification.
     */
    private val isVerificationRequired: Boolean
        get() = !verifiedPhones.contains(plainPhone)

    private var userVerificationToken: String = String.empty()
    private var deviceVerificationToken: String = String.empty()

    init {
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        _phone.observeForever(plainPhoneObserver)
    }

    override fun onCleared() {
        // viewModelScope is cancelled once the ViewModel is cleared, so the disable call runs in a
        // separate scope that outlives it.
        getIndependentScope().launch {
            disableUserVerifier(UseCase.None).fold(
                ifLeft = { postFailure(it) },
                ifRight = { it }
            )
        }

        _phone.removeObserver(plainPhoneObserver)
        notificationsPermissionInspector = null

        super.onCleared()
    }

    fun onViewAlive(context: Context, inspector: PermissionStatusInspector) {
        // Kept until onCleared. verifyDevice reads it to check the notifications permission.
        notificationsPermissionInspector = inspector

        viewModelScope.launch {
            initUserVerifier(context).fold(
                ifLeft = { failure -> postFailure(failure) },
                ifRight = { it }
            )

            // Fetches both tokens ahead of time so a later startPhoneVerification can reuse them.
            // verifyUser and verifyDevice skip their work when a token is already set.
            if (isVerificationRequired) {
                verifyUserAndDevice()
            }
        }
    }

    fun setPhone(value: CharSequence?) {
        viewModelScope.launch {
            _phone.value = value?.toString() ?: ""

            // A phone that still needs verification resets the saved step to the new-client
            // savepoint.
            if (isVerificationRequired) {
                oldModel.stepNo = NEW_CLIENT_SAVEPOINT
            }
        }
    }

    fun setPhoneVerificationToken(value: CharSequence?) {
        _verificationToken.value = value?.toString() ?: ""
    }

    fun userPickedPhoneNumberFromHint() {
        viewModelScope.launch {
            analytics.userPickedPhoneNumberFromHint()
        }
    }

    fun startPhoneVerification(context: Context, messages: Flow<String>) {
        // An already verified phone needs no SMS, so the state is reported as saved right away.
        if (isVerificationRequired) {
            viewModelScope.launchWithLoading {
                _isVerifyingUserDevice.value = true
                _verificationId.value = null

                verifyUserAndDevice()

                // If either token is missing, for example because the notifications permission was
                // not granted, no SMS is requested. Both tokens are cleared so the next attempt
                // fetches fresh ones.
                if (userVerificationToken.isEmpty() || deviceVerificationToken.isEmpty()) {
                    userVerificationToken = String.empty()
                    deviceVerificationToken = String.empty()
                    _isVerifyingUserDevice.value = false
                    return@launchWithLoading
                }

                // If the retriever fails to start, the failure is posted and the verification
                // request still goes ahead.
                startSmsRetriever(context, messages)

                requestPhoneVerification(
                    plainPhone,
                    deviceVerificationToken,
                    userVerificationToken
                ).fold(
                    ifLeft = { failure ->
                        postFailure(failure)
                        null
                    },
                    ifRight = { it }
                ).also {
                    // The id is null after a failure, which leaves no pending verification for SMS
                    // matching.
                    _verificationId.value = it
                }

                // Tokens are used once, so clearing them makes the next start fetch new ones.
                userVerificationToken = String.empty()
                deviceVerificationToken = String.empty()

                _isVerifyingUserDevice.value = false
            }
        } else {
            postEvent(PhoneVerificationEvent.RegistrationStateSaved())
        }
    }

    fun finishPhoneVerification() {
        viewModelScope.launch {
            val phone = plainPhone
            // Uses the code filled in by SMS retrieval or by setPhoneVerificationToken, or an
            // empty string when none is set.
            val smsCode = verificationToken.value ?: ""

            val model = loadSavepointByPhone(phone, smsCode).fold(
                ifLeft = { failure ->
                    postFailure(failure)
                    null
                },
                ifRight = { it }
            )

            // The failure was already posted, and the state is left untouched so the user can
            // retry.
            if (model == null) {
                return@launch
            }

            _verificationId.value = null
            // Marks this phone as verified, so a later startPhoneVerification for it posts
            // RegistrationStateSaved directly.
            verifiedPhones += phone
            TransmorphUtils.inject(model, oldModel)
            // This flag is copied explicitly after inject, so it always follows the loaded model.
            oldModel.isAddressRegisteredAsMail = model.isAddressRegisteredAsMail
            postEvent(PhoneVerificationEvent.PhoneVerified())
            analytics.userDidEnterValidSmsCode()
        }
    }

    fun cancelPhoneVerification() {
        _verificationId.value = null
    }

    fun getSavePointHandler(context: Context): DefaultCallback<Void> =
        object : DefaultCallback<Void>() {
            override fun success(response: Response<Void>) {
                postEvent(PhoneVerificationEvent.RegistrationStateSaved())
            }

            override fun error(exception: DorvoRixBackgroundException?) {
                // Only the DIP-00190 code is handled here. It resets the step and posts the
                // localized message as AlreadyRegistered. Every other error, including a null
                // exception, goes to the default handling.
                when (exception?.errorCode) {
                    "DIP-00190" ->
                        exception?.getErrorMessage(context).orEmpty().let { message ->
                            oldModel.stepNo = NEW_CLIENT_SAVEPOINT
                            postFailure(PhoneVerificationFailure.AlreadyRegistered(message))
                        }
                    else -> super.error(exception)
                }
            }
        }

    /**
     * Records the current plainPhone as registered, which keeps canRegister false until the phone
     * changes to a number not in the set.
     */
    fun saveAlreadyRegisteredPhone(message: String) {
        registeredPhones += plainPhone
        _registeredClientMessage.value = message
        updateIfCanRegister()
    }

    fun cancelExistingClientMessage() {
        _registeredClientMessage.value = String.empty()
    }

    fun proceedToLogin() {
        postEvent(PhoneVerificationEvent.ProceedToLogin())
    }

    // Concurrent callers share one pending user and device verification.
    private suspend fun verifyUserAndDevice() {
        // The first caller creates the shared Deferred, and later callers await that same one
        // below.
        if (userDeviceVerificationAsync == null) {
            // User and device verification run concurrently, and awaitAll waits for both before
            // the shared Deferred completes.
            userDeviceVerificationAsync = viewModelScope.async {
                awaitAll(
                    viewModelScope.async { verifyUser() },
                    viewModelScope.async { verifyDevice() }
                )

                return@async
            }
        }
        userDeviceVerificationAsync?.await()
        // Reset after completion so the next call verifies again instead of reusing a finished
        // Deferred.
        userDeviceVerificationAsync = null
    }

    private suspend fun verifyDevice() {
        // A token left from an earlier prefetch is reused.
        if (deviceVerificationToken.isNotEmpty()) {
            return
        }

        // A missing inspector or a failed permission check counts as not granted. A check failure
        // is passed to permissionRequestFailureHandler.
        val permissionsGranted =
            notificationsPermissionInspector?.isGranted()?.fold(
                ifLeft = { error ->
                    permissionRequestFailureHandler.handle(error)
                    false
                },
                ifRight = { it }
            ) ?: false

        // Without the permission no device token is requested, so the token stays empty and phone
        // verification cannot start.
        if (!permissionsGranted) {
            return
        }

        val token = verifyDevice(UseCase.None).fold(
            ifLeft = { failure ->
                postFailure(failure)
                null
            },
            ifRight = { it }
        )

        deviceVerificationToken = token ?: String.empty()
    }

    private suspend fun verifyUser() {
        if (userVerificationToken.isNotEmpty()) {
            return
        }

        // A failure is posted and leaves the token empty.
        val token = verifyUserAction(REGISTRATION_ACTION).fold(
            ifLeft = { failure ->
                postFailure(failure)
                null
            },
            ifRight = { it }
        )

        userVerificationToken = token ?: String.empty()
    }

    /**
     * Runs block only when both tokens were obtained, then always clears the tokens and resets the
     * verifying flag.
     */
    private suspend inline fun ifVerified(block: () -> Unit) {
        _isVerifyingUserDevice.value = true
        _verificationId.value = null

        verifyUserAndDevice()

        if (userVerificationToken.isNotEmpty() && deviceVerificationToken.isNotEmpty()) {
            block()
        }

        userVerificationToken = String.empty()
        deviceVerificationToken = String.empty()

        _isVerifyingUserDevice.value = false
    }

    private suspend fun startSmsRetriever(context: Context, messages: Flow<String>) {
        // A failure, or a result other than UseCase.None, returns early and leaves any earlier
        // collector running.
        startSmsRetriever(context).fold(
            ifLeft = { failure ->
                postFailure(failure)
                null
            },
            ifRight = { it as? UseCase.None }
        ) ?: return

        // Cancelling the previous collector keeps only one collection of messages active.
        smsMessagesJob?.cancel()
        smsMessagesJob = viewModelScope.launch {
            // A message that fails to parse is posted as a failure and skipped. A parsed message
            // is accepted only when its id equals the current verificationId value and its token
            // is non-empty.
            messages.collect { message ->
                parsePhoneVerificationMessage(message).fold(
                    ifLeft = { failure ->
                        postFailure(failure)
                        null
                    },
                    ifRight = { it as? VerificationMessage }
                )?.let { (verificationId, verificationToken) ->
                    if (verificationId == this@PhoneVerificationViewModel.verificationId.value &&
                        verificationToken.isNotEmpty()
                    ) {
                        // Filling the token lets finishPhoneVerification send it as the SMS code.
                        _verificationToken.value = verificationToken
                        analytics.smsCodeWasEnteredAutomatically()
                        // Cancels this collector's own job, so collection stops after the first
                        // matching code.
                        kotlin.coroutines.coroutineContext.cancel()
                    }
                }
            }
        }
    }

    private fun updateIfCanRegister() {
        _canRegister.value = !registeredPhones.contains(plainPhone)
    }

    companion object {
        private const val REGISTRATION_ACTION = "verify_phone"

        /**
         * 3 * 60 * 1000 = 180000 ms, which is three minutes.
         */
        const val RETRY_PHONE_VERIFICATION_TIMEOUT_MILLIS = 3 * 60 * 1000L

        /**
         * Written to oldModel.stepNo when a phone still needs verification or is already
         * registered. The oldModel setter does not mark a phone at this step as verified.
         */
        const val NEW_CLIENT_SAVEPOINT = 0
        const val PHONE_VERIFIED_SAVEPOINT = 1
    }
}
