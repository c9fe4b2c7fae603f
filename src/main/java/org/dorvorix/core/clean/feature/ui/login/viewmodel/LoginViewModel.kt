/*
 * Runs a login screen: the entered phone and password, or a biometric secret, become a LoginModel
 * that the login use cases check. A successful login saves the last phone, stores a ClientSession
 * and then decides whether a biometric-encryption step must follow. Results reach the UI as
 * LoginEvent posts. initBiometric must run before any path that reads biometricAvailable.
 * initLoginFlow checks in turn for a passed-in error, passed-in credentials and biometric
 * decryption. When a use case fails, most checks fall back to defaults: a failed
 * biometrics-enabled lookup counts as enabled, and a failed empty-check counts as empty.
 */
package org.dorvorix.core.clean.feature.ui.login.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.not
import org.dorvorix.core.clean.base.domain.exception.AuthenticationFailureFactory
import org.dorvorix.core.clean.base.extension.getAppConfig
import org.dorvorix.core.clean.base.presentation.viewmodel.BaseViewModel
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.CheckCredentialsEmpty
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.CheckEncryptionNeed
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.DeleteCredentials
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.GetUserSecret
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.IsBiometricsEnabled
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.SetIsBiometricEnabled
import org.dorvorix.core.clean.feature.sdk.biometric.domain.interactor.StoreCredentials
import org.dorvorix.core.clean.feature.sdk.login.data.entity.AuthenticationMethod
import org.dorvorix.core.clean.feature.sdk.login.domain.event.LoginEvent
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.GetDeviceInfo
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.GetLastLogin
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.LoadClientData
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.LogIn
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.LogInOnNewDevice
import org.dorvorix.core.clean.feature.sdk.login.domain.interactor.SetLastLogin
import org.dorvorix.core.clean.feature.sdk.login.domain.model.DeviceInfoModel
import org.dorvorix.core.clean.feature.sdk.login.domain.model.LoginModel
import org.dorvorix.core.clean.feature.sdk.session.extension.updateSessionPassword
import org.dorvorix.core.clean.feature.sdk.session.model.ClientSession
import org.dorvorix.core.clean.feature.sdk.session.model.ClientSessionStore
import org.dorvorix.core.clean.feature.ui.client.converter.toLanguagePresentation
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.clean.feature.ui.login.converter.withOtp
import org.dorvorix.core.clean.feature.ui.login.model.Credentials
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.either.Either

/**
 * The constructor values credentials, errorCode and errorMessage are read only by the
 * initLoginFlow chain; an error pair takes priority over credentials.
 */
class LoginViewModel(
    private val credentials: Credentials?,
    private val errorCode: String?,
    private val errorMessage: String?,
    private val logIn: LogIn,
    private val logInOnNewDevice: LogInOnNewDevice,
    private val getDeviceInfo: GetDeviceInfo,
    private val getLastLogin: GetLastLogin,
    private val setLastLogin: SetLastLogin,
    private val isBiometricsEnabled: IsBiometricsEnabled,
    private val setIsBiometricEnabled: SetIsBiometricEnabled,
    private val storeCredentials: StoreCredentials,
    private val getUserSecret: GetUserSecret,
    private val deleteCredentials: DeleteCredentials,
    private val checkEncryptionNeed: CheckEncryptionNeed,
    private val checkCredentialsEmpty: CheckCredentialsEmpty,
    private val clientSessionStore: ClientSessionStore,
    private val getClientData: LoadClientData,
    private val languageMemoryStorage: LanguageMemoryStorage,
    private val analytics: AnalyticsFacade
) : BaseViewModel() {

    /**
     * Only initBiometric sets this. Reading it earlier throws
     * UninitializedPropertyAccessException, and handleSuccessfulAuthentication, foldBiometric,
     * checkCredentialsStorage and cancelAuthentication all read it.
     */
    lateinit var biometricAvailable: () -> Boolean

    private val authenticationFailureFactory: AuthenticationFailureFactory by lazy {
        AuthenticationFailureFactory()
    }

    /**
     * The setter keeps only digits, so "+7 (912) 345" is stored as "7912345". That filtered value
     * is what LoginModel, setLastLogin, ClientSession and StoreCredentials receive.
     */
    var phone: String = String.empty()
        set(value) {
            field = value.filter { it.isDigit() }
        }

    var password: String = String.empty()

    val videoCallEnabled: Boolean
        get() = getAppConfig().videoCall

    /**
     * The biometric flag picks the BIO or PASSWORD method. The encrypted value becomes
     * encryptedPassword, which is later saved as the session password. Device info is taken with
     * !!, so this path expects GetDeviceInfo to return a value.
     */
    fun logIn(biometric: Boolean = false, encrypted: String? = null) = viewModelScope.launchWithLoading {
        val model = LoginModel(
            phone = phone,
            password = password,
            encryptedPassword = encrypted,
            deviceInfo = getDeviceInfo(None).getOrNull<DeviceInfoModel>()!!,
            biometric = biometric,
            authenticationMethod = if (biometric) {
                AuthenticationMethod.BIO
            } else {
                AuthenticationMethod.PASSWORD
            }
        )
        // getOrHandle returns null on a Left after doing its failure side effects, which ends the
        // coroutine.
        val clientSessionId = logIn(model).getOrHandle(model) ?: return@launchWithLoading
        handleSuccessfulAuthentication(clientSessionId, model)
    }

    fun logInOnNewDevice(login: LoginModel, otp: String) = viewModelScope.launchWithLoading {
        // The OTP-carrying model goes to the use case and to failure handling, but the original
        // login is passed on to handleSuccessfulAuthentication.
        val loginWithOtp = login.withOtp(otp)
        val clientSessionId = logInOnNewDevice(loginWithOtp)
            .getOrHandle(loginWithOtp) ?: return@launchWithLoading
        handleSuccessfulAuthentication(clientSessionId, login)
    }

    fun deviceVerificationRequired() {
        analytics.appInstanceVerificationRequired()
    }

    /**
     * Only AuthorizationError triggers side effects: password logins are reported to analytics,
     * and biometric logins lose their stored credentials. Any other failure just yields null, and
     * a Right yields the session id.
     */
    private suspend fun Either<Failure<*>, String>.getOrHandle(login: LoginModel): String? {
        if (this is Either.Left) {
            if (a is Failure.AuthorizationError) {
                if (!login.biometric) {
                    analytics.userEnteredInvalidLoginCredentials()
                } else {
                    // biometric login was rejected: drop the stored credentials and re-check the storage
                    deleteCredentials(login.phone)
                    checkCredentialsStorage()
                }
            }
        }
        return getOrNull<String>()
    }

    private suspend fun handleSuccessfulAuthentication(
        clientSessionId: String,
        login: LoginModel
    ) {
        // The result is discarded, so a failure to save the last login does not stop the flow.
        setLastLogin(phone).getOrNull<None>()
        // AuthenticationSuccess is posted before the session is stored and before the follow-up
        // event below.
        postEvent(LoginEvent.AuthenticationSuccess(clientSessionId))
        // The session password is the model's encryptedPassword, which is null for a plain
        // password login.
        val clientSession = ClientSession(
            id = clientSessionId,
            login = phone,
            password = login.encryptedPassword
        )
        clientSessionStore.set(clientSession)
        // CheckEncryptionNeed decides the follow-up event only when biometrics are available and
        // enabled. If that use case fails, the follow-up falls back to plain Success.
        val loginSideEffect: LoginEvent<*> = if (biometricAvailable()) {
            val isBiometricsEnabledValue = isBiometricsEnabled(None).fold({ true }, { it })
            if (isBiometricsEnabledValue) {
                // The lambda gives the stored secret for a phone and maps a failure to an empty
                // string.
                val params = CheckEncryptionNeed.Params(
                    login,
                    { phone ->
                        getUserSecret(phone)
                            .fold(
                                { String.empty() },
                                { it }
                            )
                    }
                )
                checkEncryptionNeed(params)
                    .fold({ LoginEvent.Success() }, { it })
            } else {
                LoginEvent.Success()
            }
        } else {
            LoginEvent.Success()
        }
        postEvent(loginSideEffect)
    }

    /**
     * Saves the already-encrypted password under the current phone, updates the live session's
     * password, and then posts Success to end the login.
     */
    fun storeCredentials(encryptedPassword: String) {
        viewModelScope.launch {
            val params = StoreCredentials.Params(
                phone = phone,
                password = encryptedPassword
            )
            storeCredentials(params)
            updateSessionPassword(encryptedPassword)
            postEvent(LoginEvent.Success())
        }
    }

    /**
     * Used when the user declines biometrics: the setting is turned off and the login completes.
     */
    fun disableBiometricAndLogIn() {
        viewModelScope.launch {
            setIsBiometricEnabled(false)
            postEvent(LoginEvent.Success())
        }
    }

    fun deleteCredentials() {
        viewModelScope.launch {
            deleteCredentials(phone)
            checkCredentialsStorage()
        }
    }

    /**
     * The phone comes from the passed credentials, then from the last login, and otherwise is
     * empty. The Phone event is forced only for a non-empty value.
     */
    fun initLoginFlow() = viewModelScope.launch {
        val phone = credentials?.phone ?: getLastLogin(None).fold(
            { String.empty() },
            { it }
        )
        if (phone.isNotEmpty()) {
            forcePostEvent(LoginEvent.Phone(phone))
        }
        // The order matters: a passed error stops everything, and passed credentials log in
        // directly. Only otherwise can biometric decryption start.
        processError {
            processLogin {
                foldBiometric(phone, {
                    startDecryption(phone)
                }, {})
            }
        }
    }

    private suspend fun startDecryption(phone: String) {
        val secret = getUserSecret(phone)
            .fold({ null }, { it })
        val loginEvent = if (secret.isNullOrEmpty()) {
            LoginEvent.NoSecret
        } else {
            LoginEvent.Decryption(secret)
        }
        forcePostEvent(loginEvent)
    }

    fun startDecryption() = viewModelScope.launch {
        startDecryption(phone)
    }

    /**
     * When biometrics are unavailable, disabled runs without querying the enabled setting.
     */
    private suspend inline fun <T> foldBiometric(
        value: T,
        enabled: (T) -> Unit,
        disabled: (T) -> Unit = {}
    ) {
        if (!biometricAvailable()) {
            disabled(value)
            return
        }
        val isEnabled =
            isBiometricsEnabled(None).fold({ true }, { it })
        if (isEnabled) {
            enabled(value)
        } else {
            disabled(value)
        }
    }

    fun initBiometric(availabilityProvider: () -> Boolean) {
        biometricAvailable = availabilityProvider
        viewModelScope.launch {
            checkCredentialsStorage()
        }
    }

    /**
     * Posts nothing when biometrics are unavailable or disabled. Otherwise it posts
     * Biometric(true) only when stored credentials exist; a failed empty-check posts
     * Biometric(false).
     */
    private suspend fun checkCredentialsStorage() {
        if (!biometricAvailable()) {
            return
        }
        val isEnabledValue = isBiometricsEnabled(None).fold({ true }, { it })
        if (!isEnabledValue) {
            return
        }
        val isEmptyValue = checkCredentialsEmpty(None).fold({ true }, { it })
        forcePostEvent(LoginEvent.Biometric(not(isEmptyValue)))
    }

    /**
     * The factory gets the code, the message and an UnexpectedError holding the pair as a
     * fallback. nextAction is skipped in that case.
     */
    private suspend fun processError(nextAction: suspend () -> Unit) {
        if (errorCode != null && errorMessage != null) {
            postFailure(
                authenticationFailureFactory.produce(
                    errorCode,
                    errorMessage,
                    Failure.UnexpectedError(errorCode to errorMessage)
                )
            )
        } else {
            nextAction()
        }
    }

    /**
     * credentials is non-null in the else branch because password was read from it. Assigning
     * phone goes through the digit-only setter. The separate logIn coroutine replaces nextAction,
     * so no decryption starts.
     */
    private suspend fun processLogin(nextAction: suspend () -> Unit) {
        val password = credentials?.password
        if (password == null) {
            nextAction()
        } else {
            phone = credentials!!.phone
            this.password = password
            logIn()
        }
    }

    /**
     * IncomingVideoCall is posted only when biometrics are available and the enabled setting reads
     * true or fails.
     */
    fun cancelAuthentication() = viewModelScope.launch {
        if (!biometricAvailable()) return@launch
        val isEnabledValue = isBiometricsEnabled(None).fold({ true }, { it })
        if (isEnabledValue) {
            postEvent(LoginEvent.IncomingVideoCall)
        }
    }

    /**
     * A failed profile load ends silently. Otherwise the language is converted, saved in memory
     * storage first, and then posted as ApplyLanguage.
     */
    fun loadClientData() {
        viewModelScope.launchWithLoading {
            val profile = getClientData(None)
                .getOrNull<ProfileInfoModel>() ?: return@launchWithLoading
            profile
                .language
                .toLanguagePresentation()
                .also {
                    languageMemoryStorage.setApplicationLanguage(it)
                    postEvent(LoginEvent.ApplyLanguage(it))
                }
        }
    }
}
