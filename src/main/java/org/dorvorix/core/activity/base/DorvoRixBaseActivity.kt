/*
 * Base for this app's activities. It wraps the base context in the stored language before creation
 * and wires the application-wide view model's failure, event and loading streams into a per-screen
 * UI controller. It enforces login by finishing the screen and restarting the app when the session
 * is lost, and sends blocked users away from restricted screens. Back-key handling passes through
 * PopupManager first, so popups close before the activity does.
 */
package org.dorvorix.core.activity.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver
import org.dorvorix.advancedpermissions.lifecycle.AppPermissionRequestType
import org.dorvorix.advancedpermissions.lifecycle.RepeatTransferPermissionRequestLifecycleObserver
import org.dorvorix.advancedpermissions.lifecycle.RequestDipTransferPermissionsLifecycleObserver
import org.dorvorix.advancedpermissions.lifecycle.ScanDocumentsPermissionLifecycleObserver
import org.dorvorix.advancedpermissions.lifecycle.ScanQrPermissionLifecycleObserver
import org.dorvorix.advancedpermissions.lifecycle.SelfiePermissionLifecycleObserver
import org.dorvorix.advancedpermissions.lifecycle.SendDipTransferPermissionRequestLifecycleObserver
import org.dorvorix.advancedpermissions.lifecycle.SupervisionPermissionsLifecycleObserver
import org.dorvorix.advancedpermissions.lifecycle.VideoCallPermissionsLifecycleObserver
import org.dorvorix.base.extension.debug
import org.dorvorix.base.extension.not
import org.dorvorix.core.ApplicationWrapper
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.observe
import org.dorvorix.core.clean.base.presentation.DefaultUIController
import org.dorvorix.core.clean.base.presentation.lifecycle.AnalyticsScreenTitleListener
import org.dorvorix.core.clean.feature.sdk.language.domain.model.Language
import org.dorvorix.core.clean.feature.sdk.session.extension.isLoggedIn
import org.dorvorix.core.clean.feature.sdk.tile.domain.model.BlockingStatus
import org.dorvorix.core.clean.feature.ui.application.ApplicationViewModel
import org.dorvorix.core.clean.feature.ui.application.getViewModel
import org.dorvorix.core.clean.feature.ui.delegate.blockingStatus
import org.dorvorix.core.clean.feature.ui.language.controller.LocaleController
import org.dorvorix.core.clean.feature.ui.language.converter.toPresentation
import org.dorvorix.core.clean.feature.ui.language.data.LanguageMemoryStorage
import org.dorvorix.core.clean.feature.ui.language.model.LanguagePresentation
import org.dorvorix.core.clean.feature.ui.language.viewmodel.LocaleViewModel
import org.dorvorix.core.clean.feature.ui.main.MainActivity
import org.dorvorix.core.form.Form
import org.dorvorix.core.managers.RingtoneManager
import org.dorvorix.core.managers.SessionManager
import org.dorvorix.core.views.popup.PopupManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class DorvoRixBaseActivity : AppCompatActivity() {

    val form by lazy { Form(this) }

    /**
     * Built eagerly during construction, with one observer per request type, so callers can look
     * up the observer for a permission flow by its type.
     */
    val permissionLifecycleObservers: Map<AppPermissionRequestType, PermissionRequestLifecycleObserver> =
        mapOf(
                AppPermissionRequestType.SELFIE to SelfiePermissionLifecycleObserver(this),
                AppPermissionRequestType.SCAN_DOCUMENTS to ScanDocumentsPermissionLifecycleObserver(this),
                AppPermissionRequestType.QR to ScanQrPermissionLifecycleObserver(this),
                AppPermissionRequestType.VIDEO_CALL to VideoCallPermissionsLifecycleObserver(this),
                AppPermissionRequestType.SEND_DIP_TRANSFER to SendDipTransferPermissionRequestLifecycleObserver(this),
                AppPermissionRequestType.REQUEST_DIP_TRANSFER to RequestDipTransferPermissionsLifecycleObserver(this),
                AppPermissionRequestType.REPEAT_DIP_TRANSFER to RepeatTransferPermissionRequestLifecycleObserver(this),
                AppPermissionRequestType.SUPERVISION to SupervisionPermissionsLifecycleObserver(this)
        )

    var appViewModel: ApplicationViewModel? = null
    /**
     * A subclass that returns false stays open while blocked and only receives
     * onBlockingStatusChanged.
     */
    protected open val isRestrictedScreen: Boolean = true

    protected val uiController: DefaultUIController by lazy { DefaultUIController(this, this::class.java.simpleName) }

    protected val localeController: LocaleController by inject()
    protected val localeViewModel: LocaleViewModel by viewModel()

    private val languageMemoryStorage: LanguageMemoryStorage by inject()

    /**
     * Read once when the instance is constructed, which is before attachBaseContext uses it. With
     * no stored language it falls back to Language.DEFAULT, and later changes to the stored
     * language don't affect this instance.
     */
    protected open val language: LanguagePresentation = languageMemoryStorage.getApplicationLanguage() ?: Language.DEFAULT.toPresentation()

    /**
     * This is the first child of the content frame, which is the layout passed to setContentView.
     * It is null before any content is set.
     */
    val rootView: ViewGroup?
        get() = (findViewById<ViewGroup>(android.R.id.content))?.getChildAt(0) as ViewGroup?

    protected open val baseContextProvider: (Context, LanguagePresentation) -> Context = localeController::createConfigurationContext
    private val blockingStatus by blockingStatus()
    /**
     * Assigned in attachBaseContext, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentActivityLanguage: LanguagePresentation
    open fun getActivityLabel(): Int = R.string.empty
    open val isLoginRequired = true

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context must reach super so that every resource this activity resolves uses
        // the chosen language configuration.
        super.attachBaseContext(baseContextProvider(newBase, language))
        currentActivityLanguage = language
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs after super.onCreate and does not return early, so the rest of onCreate still
        // executes even when the activity is finishing.
        restartIfModelLost()
        lifecycle.addObserver(AnalyticsScreenTitleListener(this))
        // The view model is obtained from the application scope, so all activities share its
        // failure, event and loading streams.
        appViewModel = application.getViewModel(ApplicationViewModel::class, null, null)
        appViewModel?.run {
            observe(failure, uiController::handleFailure)
            observe(event, uiController::handleEvent)
            observe(loading) {
                uiController.handleLoading(loadings = it)
                // The debug wrapper means this log line is only emitted under whatever condition
                // that helper checks.
                debug { Log.d("DorvoRixBaseActivity", "loading state changed") }
            }
        }
        // This is repeated in onNewIntent so that a reused activity re-checks blocking status for
        // the new intent.
        handlePrivacyRestrictions()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handlePrivacyRestrictions()
    }

    override fun onResume() {
        // The pending-logout flag is consumed before super.onResume and cleared, so logOut runs
        // once per request.
        if (SessionManager.getInstance().isNeedLogout) {
            ApplicationWrapper.getApp().logOut()
            SessionManager.getInstance().isNeedLogout = false
        }

        super.onResume()
        restartIfModelLost()

        // Making the root focusable and giving it focus before its descendants stops an input
        // field from taking focus automatically on resume.
        rootView?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Any touch or key on this screen restarts the session inactivity timer.
        SessionManager.getInstance().resetTimer()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When a popup is open, the back key only affects the topmost one. A modal popup stays
        // open, but the key is still consumed. Closing the video call popup also stops the
        // ringtone.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val popup = PopupManager.getTopPopup()
            if (popup != null) {
                if ("popupVideoCallTag" == popup.tag) {
                    RingtoneManager.getInstance().stopRingtone()
                }
                if (!popup.isModal) {
                    PopupManager.hide()
                }
                return true
            } else {
                // When no popup is open, back goes through onBackPressed, which clears all popups
                // before the default back handling.
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        PopupManager.hideAll()
        super.onBackPressed()
    }

    override fun finish() {
        // Popups are cleared on every finish so none outlives this activity.
        PopupManager.hideAll()
        super.finish()
    }

    open fun cancelFlow(view: View?) {
        finish()
    }

    private fun handlePrivacyRestrictions() {
        // Screens that don't require login skip both observing and refreshing the blocking status.
        if (isLoginRequired) {
            observe(blockingStatus, ::handleBlockingStatus)
            appViewModel?.updateBlockingStatus()
        }
    }

    private fun handleBlockingStatus(status: BlockingStatus?) {
        // A null status, for example before the first load, is ignored.
        if (status == null) return
        if (BlockingStatus.isBlocked(status) && isRestrictedScreen) {
            // The intent is built from the app's current activity and opens MainActivity at the
            // notifications deep link.
            startActivity(Intent(ApplicationWrapper.getApp().currentActivity, MainActivity::class.java).apply {
                putExtra("deepLink", getString(R.string.deep_link_notifications))
            })
            // Removing the observers stops later emissions from launching MainActivity again.
            blockingStatus.removeObservers(this)
        } else {
            onBlockingStatusChanged(status)
        }
    }

    private fun restartIfModelLost() {
        // If a logged-in session is required but missing, the screen finishes and the whole app
        // restarts.
        if (isLoginRequired && isLoggedIn.not()) {
            finish()
            ApplicationWrapper.getApp().restartApplication()
        }
    }

    /**
     * By default this does nothing. Subclasses override it to react to a status that did not force
     * a redirect.
     */
    protected open fun onBlockingStatusChanged(blockingStatus: BlockingStatus) = Unit
}
