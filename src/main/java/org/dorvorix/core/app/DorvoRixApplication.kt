/*
 * Application entry point whose onCreate sets up Firebase, preferences, a crash marker, activity
 * tracking, the theme and Koin, then initialises the locale controller from Koin. It holds in
 * memory the process-wide state that ICoreApplication exposes: the profile, the resumed activity,
 * the count of started activities, the instance id, the client session and the app config. Logging
 * out goes through startLogin, which clears that state before opening the login screen in a new
 * task. The app config is rebuilt from the server entity with registration turned on.
 */
package org.dorvorix.core.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import com.google.firebase.FirebaseApp
import org.dorvorix.base.data.api.ApiConfig
import org.dorvorix.base.extension.empty
import org.dorvorix.core.AppBuildConfig
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.ICoreApplication
import org.dorvorix.core.R
import org.dorvorix.core.background.BackgroundErrorHandlerBase
import org.dorvorix.core.clean.base.di.applyBuildSettings
import org.dorvorix.core.clean.base.di.getCoreModules
import org.dorvorix.core.clean.feature.sdk.app.data.entity.ExtendedAppConfigEntity
import org.dorvorix.core.clean.feature.sdk.app.domain.converter.toAppConfig
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.session.model.ClientSession
import org.dorvorix.core.clean.feature.ui.language.callbacks.ActivityLifecycleCallbacksAdapter
import org.dorvorix.core.clean.feature.ui.language.controller.LocaleController
import org.dorvorix.core.clean.feature.ui.login.activity.LoginContainerActivity
import org.dorvorix.core.clean.feature.ui.splash.SplashActivity
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.core.managers.SessionManager
import org.dorvorix.core.model.ProfileInfoModel
import org.dorvorix.core.utils.PreferenceUtil
import org.dorvorix.core.utils.StringUtils
import org.dorvorix.core.utils.localization.AppLanguageUtil
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.dorvorix.background.DorvoRixBackgroundErrorHandler
import org.dorvorix.dorvorix.report.dorvoRixCrashReporterModule
import org.dorvorix.dorvorix.ui.login.di.loginNavigationModule as dorvoRixLoginNavigationModule
import org.dorvorix.dorvorix.ui.splash.di.splashModule as dorvoRixSplashModule
import org.dorvorix.event.log.ui.di.eventsLogUiModule
import org.dorvorix.ui.di.uiModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

class DorvoRixApplication : Application(), ICoreApplication, KoinComponent {

    /**
     * Cleared on every log-out; while it is null, the provider built in convertToAppConfig treats
     * the secret question as enabled.
     */
    private var profileInfoModel: ProfileInfoModel? = null
    private var currentActivity: Activity? = null
    /**
     * Raised on each onActivityStarted and lowered on each onActivityStopped, so it is above zero
     * while any activity is started; isAppActive reads it.
     */
    private var startedActivities = 0
    /**
     * Empty until setInstanceId is called; it lives only in memory, so a new process starts with
     * it empty again.
     */
    private var instanceId: String = String.empty()
    private var clientSession: ClientSession? = null
    /**
     * lateinit: getAppConfig throws UninitializedPropertyAccessException if it is called before
     * setAppConfig.
     */
    private lateinit var appConfig: AppConfig
    private val appLanguageUtil by lazy { AppLanguageUtil() }
    /**
     * Lazy: the package info is read on the first getAppBuildConfig call and the result is reused
     * after that.
     */
    private val buildConfig by lazy { readAppBuildConfig() }

    override fun onCreate() {
        super.onCreate()
        ApplicationWrapper.app = this
        // The default FirebaseApp, from the google_app_id, google_api_key, project_id and
        // gcm_defaultSenderId strings; the crash reporter, installations and messaging need it.
        // When the FirebaseInitProvider has already made it, that one is kept.
        FirebaseApp.initializeApp(this)
        // Preferences must be ready before the crash handler is installed, because that handler
        // writes to them.
        PreferenceUtil.init(this)
        initCrashHandler()
        // Registered in onCreate, before any activity starts, so the started count begins at zero
        // and misses no onActivityStarted.
        registerActivityLifecycleCallbacks(currentActivityTracker)
        initTheme(this)

        startKoin {
            androidContext(this@DorvoRixApplication)
            applyBuildSettings()
            // appModules come after the core modules, so their overriding ApiConfig definition is
            // loaded last.
            modules(uiModules + getCoreModules() + appModules())
        }

        get<LocaleController>().init(this)
    }

    /**
     * The modules of this flavour with the events log screens, and the server's base URL from
     * R.string.api_base_url in place of the empty one of the network module.
     */
    private fun appModules(): List<Module> = listOf(
        dorvoRixCrashReporterModule,
        dorvoRixSplashModule,
        dorvoRixLoginNavigationModule,
        eventsLogUiModule,
        module(override = true) {
            single { ApiConfig(getString(R.string.api_base_url)) }
        }
    )

    /**
     * Marks the crash for the next start, which offers the details on the login screen, then lets
     * the platform's handler end the process.
     */
    private fun initCrashHandler() {
        // The previous handler is captured before it is replaced, so the crash path can still pass
        // the exception on; if there was none, the crash is only recorded.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            PreferenceUtil.putBoolean(KEY_IS_CRASHED_APP, true)
            PreferenceUtil.putString(KEY_CRASH_STACK_TRACE, StringUtils.getStackTrace(throwable))
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    private val currentActivityTracker = object : ActivityLifecycleCallbacksAdapter {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
        }

        override fun onActivityResumed(activity: Activity) {
            // The last resumed activity stays current after it pauses; only its own destruction
            // clears it.
            currentActivity = activity
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Identity check, so an older activity destroyed after a newer one resumed does not
            // clear it: A resumed, then B resumed, then A destroyed leaves B current.
            if (currentActivity === activity) {
                currentActivity = null
            }
        }
    }

    private fun readAppBuildConfig(): AppBuildConfig {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        @Suppress("DEPRECATION")
        val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
        // buildNumber repeats versionCode as text (1042 gives "1042"), and debug follows the
        // installed package's debuggable flag.
        return AppBuildConfig(
            versionName = packageInfo.versionName.orEmpty(),
            versionCode = versionCode,
            buildNumber = versionCode.toString(),
            buildType = BUILD_TYPE,
            debug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        )
    }

    override fun getProfileInfoModel(): ProfileInfoModel? = profileInfoModel

    override fun setProfileInfoModel(profileInfoModel: ProfileInfoModel?) {
        this.profileInfoModel = profileInfoModel
    }

    override fun getCurrentActivity(): Activity? = currentActivity

    /**
     * When activity A opens B, B starts before A stops, so the count goes from 1 to 2 and back to
     * 1 without reaching 0.
     */
    override fun isAppActive(): Boolean = startedActivities > 0

    override fun logOut() {
        startLogin(LoginContainerActivity.callingIntent(this))
    }

    override fun logOutOnError(message: String?, errorCode: String?) {
        startLogin(LoginContainerActivity.callingIntent(this, errorCode = errorCode, errorMessage = message))
    }

    /**
     * Ends the session and opens the login screen as the only screen of a new task.
     */
    private fun startLogin(intent: Intent) {
        SessionManager.getInstance().stopTimer()
        SecretAnswerVerificationManager.resetSecretAnswer()
        // The old session is invalidated before the reference is dropped; with no session, that
        // step is skipped.
        clientSession?.invalidate()
        clientSession = null
        profileInfoModel = null
        // NEW_TASK lets the application context start an activity, and CLEAR_TASK removes every
        // existing screen of the task, so Back cannot return to them.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun restartApplication() {
        // Same flags as startLogin, but the session, profile and secret answer are left untouched
        // here.
        startActivity(
            Intent(this, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    override fun showServerUnavailableScreen() {
        PopupManager.showNotificationPopup(R.string.server_unavailable_text)
    }

    override fun getLanguageManager(): AppLanguageUtil = appLanguageUtil

    override fun getAppBuildConfig(): AppBuildConfig = buildConfig

    override fun getAppSite(): AppSite = AppSite.DorvoRix

    override fun getInstanceId(): String = instanceId

    override fun setInstanceId(instanceId: String) {
        this.instanceId = instanceId
    }

    override fun getClientSession(): ClientSession? = clientSession

    override fun setClientSession(clientSession: ClientSession?) {
        this.clientSession = clientSession
    }

    override fun getAppConfig(): AppConfig = appConfig

    override fun setAppConfig(appConfig: AppConfig) {
        this.appConfig = appConfig
    }

    /**
     * The secret question counts as enabled unless the loaded profile has none; before log in
     * there is no profile, so it is enabled. This app ships its registration screens, so its
     * config lets registration on.
     */
    override fun convertToAppConfig(entity: ExtendedAppConfigEntity): AppConfig {
        // A lambda, so it is evaluated on each call and follows the profile as it is set or
        // cleared: an empty question gives false, and a null profile or null question gives true.
        val isSecretQuestionEnabledProvider = { profileInfoModel?.secretQuestion?.isNotEmpty() ?: true }
        val config = entity.toAppConfig(
            isSecretQuestionEnabledProvider = isSecretQuestionEnabledProvider,
            loginPrefix = String.empty()
        )
        // Rebuilt with positional arguments whose order must match AppConfig's constructor; only
        // registration changes, and the same provider is passed in again.
        return with(config) {
            AppConfig(
                googlePayPushProvisioning, accountCreation, cardLinking, privacyPolicyAsDocument, videoCall,
                registration.copy(isEnabled = true), links, phones, login, payments, wallet, defaultLanguage,
                themeSwitchAllowed, transactionDetails, storage, label, engageConfig, versionStatus,
                isSecretQuestionEnabledProvider
            )
        }
    }

    override fun getServerErrorHandler(): BackgroundErrorHandlerBase = DorvoRixBackgroundErrorHandler.getInstance()

    override fun isInListViewLayout(): Boolean = false

    companion object {
        private const val KEY_IS_CRASHED_APP = "isCrashedApp"
        private const val KEY_CRASH_STACK_TRACE = "crashStackTrace"
        private const val BUILD_TYPE = "schemeProd"
    }
}
