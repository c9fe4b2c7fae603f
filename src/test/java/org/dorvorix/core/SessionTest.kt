/*
 * Drives the banking app under Robolectric against a freshly started StandInServer through the
 * whole life of a session: the SMS check of a new device, the drawer's items, log out, the idle
 * timeout, a session the server has dropped, a blocked client, a blocking tile, and fingerprint
 * enrolment and login. Each test changes the server's data with StandInServer.merge, works the
 * screens through AppDriver, and then checks both what the screens show and the server's data. To
 * read that data, a test merges an empty object and parses what merge returns. stopApp must run
 * after every test, because the app, Koin and AppCompat each keep static state that would
 * otherwise reach the next test. The biometric tests share touchSensor, which completes the shadow
 * prompt with the app's own cipher; mainScreenWithFingerprint, biometricSettings and logOut build
 * on it.
 */
package org.dorvorix.core

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.hardware.biometrics.BiometricPrompt
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.navigation.NavigationView
import org.dorvorix.core.clean.feature.sdk.biometric.data.OptionsStorageService
import org.dorvorix.core.clean.feature.ui.language.callbacks.ActivityLifecycleCallbacksAdapter
import org.dorvorix.core.clean.feature.ui.main.MainActivity
import org.dorvorix.core.views.popup.OtpVerificationPopup
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.test.AppDriver
import org.dorvorix.test.AppDriver.loginScreen
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.concurrent.Executor

/** The session of the stand-in bank server's client Anna Nowak: device check, the drawer, log out, session loss. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class])
class SessionTest {

    /**
     * Runs before each test. Starting the server also clears its state, as the expired-session
     * test relies on when it calls start again, so every test begins from the same clients,
     * accounts and sessions.
     */
    @Before
    fun server() = StandInServer.start()

    /**
     * The order matters: the app is ended first, then Koin is stopped so that the next test's app
     * can start it again, and last the AppCompat statics that outlive the test's activities are
     * reset.
     */
    @After
    fun stopApp() {
        AppDriver.end()
        stopKoin()
        forgetActivities()
    }

    /**
     * Every drawer test reaches the NavigationView through this extension. It only works on an
     * activity whose layout holds navigationView, so it is called on the main screen and never on
     * the login screen.
     */
    private fun Activity.drawer() = findViewById<NavigationView>(R.id.navigationView)

    /**
     * AppCompat keeps every activity not yet destroyed to give it a new theme, which a new process
     * would not have: after the theme test, the next app's theme would recreate this one's screens.
     */
    @Suppress("UNCHECKED_CAST")
    private fun forgetActivities() {
        // Both fields are private statics of AppCompatDelegate, so they are reached by reflection.
        // If AppCompat ever renames them, getDeclaredField throws NoSuchFieldException and the
        // teardown fails.
        val field = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        (field.get(null) as MutableCollection<WeakReference<AppCompatDelegate>>).clear()
        // Nor the theme the test chose: a new process starts with none.
        AppCompatDelegate::class.java.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }
            .setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    /** Sets [field] of Anna Nowak in the server's clients list, which a merge replaces whole. */
    private fun setClientField(field: String, value: Any) {
        // Index 0 is the client that every test logs in as. The whole array goes back to the
        // server, so the other clients and the other fields of this one are kept.
        val clients = JSONObject(StandInServer.merge("{}")).getJSONArray("clients")
        clients.getJSONObject(0).put(field, value)
        StandInServer.merge(JSONObject().put("clients", clients).toString())
    }

    @Test
    fun `a new device is confirmed with the code from the SMS and the client reaches the main screen`() {
        // With this flag set, the login needs a second step in which the device must be confirmed
        // before the main screen opens.
        setClientField("verifyDevices", true)
        loginScreen().findViewById<View>(R.id.confirmButton).performClick()
        // takeIf turns "text not yet shown" into null, and null keeps waitFor retrying. Every wait
        // in these tests uses this pattern.
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "This device is new. Enter the code we sent you by SMS." in it } }
        val popup = PopupManager.getTopPopup() as OtpVerificationPopup
        // The server accepts this code; the next test's 999999 is the case that gets refused.
        popup.findViewById<FloatingLabelEditText>(R.id.otp).setValue("123456", true)
        popup.button2.performClick()
        val main = AppDriver.waitForActivity("MainActivity")
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Main PLN" in it } }
        // Confirming the code is what registers the device: exactly one entry must appear, and the
        // refused-code test expects zero.
        val devices = JSONObject(StandInServer.merge("{}")).getJSONArray("clients").getJSONObject(0).getJSONArray("devices")
        assertEquals(1, devices.length())
        // The main screen replaces the login screen's task, so back on it leaves the app rather than showing the login.
        val ownTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with ownTask and comparing the result to ownTask checks that both flags are set,
        // whatever other flags the intent carries.
        assertEquals(ownTask, main.intent.flags and ownTask)
        // With the task cleared, back finishes the main screen; the wait below fails if it stays
        // open.
        main.onBackPressed()
        AppDriver.waitFor { main.takeIf { it.isFinishing } }
    }

    @Test
    fun `a wrong code for a new device is refused with the bank's message and the device stays unknown`() {
        setClientField("verifyDevices", true)
        val login = loginScreen()
        login.findViewById<View>(R.id.confirmButton).performClick()
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "This device is new. Enter the code we sent you by SMS." in it } }
        val popup = PopupManager.getTopPopup() as OtpVerificationPopup
        popup.findViewById<FloatingLabelEditText>(R.id.otp).setValue("999999", true)
        popup.button2.performClick()
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "The code is wrong or has expired. Log in again to get a new one." in it } }
        // A wrong code must leave the login screen in place so the client can try again.
        assertTrue(!login.isFinishing)
        val devices = JSONObject(StandInServer.merge("{}")).getJSONArray("clients").getJSONObject(0).getJSONArray("devices")
        assertEquals(0, devices.length())
    }

    @Test
    fun `the drawer's FAQ item opens the FAQ address that appConfig gives`() {
        // The FAQ address comes from the server's appConfig rather than from the app's resources,
        // and the assertion below checks that exact value.
        StandInServer.merge("""{"appConfig": {"params": {"links": {"faq": "https://help.paywallet.example/questions"}}}}""")
        // performIdentifierAction selects the item as a tap would, without opening the drawer
        // first.
        AppDriver.logIn().drawer().menu.performIdentifierAction(R.id.mi_faq, 0)
        // The newest intent AppDriver recorded in otherIntents; waitFor keeps polling until the
        // item's handler has sent one.
        val intent = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull() }
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://help.paywallet.example/questions", intent.dataString)
    }

    @Test
    fun `log out from the drawer ends the session and opens the login screen`() {
        val main = AppDriver.logIn()
        // The main screen was opened on a cleared task, yet the old login activity can still be
        // found. Its identity is kept so that the waits below accept only a newly created login
        // screen.
        val firstLogin = AppDriver.waitForActivity("LoginContainerActivity")
        main.drawer().menu.performIdentifierAction(R.id.mi_logout, 0)
        val login = AppDriver.waitFor {
            AppDriver.waitForActivity("LoginContainerActivity").takeIf { it !== firstLogin }
        }
        AppDriver.waitFor { login.findViewById<View>(R.id.confirmButton) }
        // A session that has really ended leaves the application with no clientSession, not just a
        // login screen showing.
        assertEquals(null, ApplicationWrapper.getApp().clientSession)
    }

    @Test
    fun `five minutes without a touch end the session and open the login screen`() {
        AppDriver.logIn()
        val firstLogin = AppDriver.waitForActivity("LoginContainerActivity")
        // Advancing the main looper's clock by five minutes runs every task posted with a delay up
        // to that point, which includes the app's inactivity timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        val login = AppDriver.waitFor { AppDriver.waitForActivity("LoginContainerActivity").takeIf { it !== firstLogin } }
        AppDriver.waitFor { login.findViewById<View>(R.id.confirmButton) }
        assertEquals(null, ApplicationWrapper.getApp().clientSession)
    }

    @Test
    fun `a session the server no longer knows ends with a notice and the login screen`() {
        val main = AppDriver.logIn()
        val firstLogin = AppDriver.waitForActivity("LoginContainerActivity")
        // The server forgets its sessions; the profile's requests are answered 401.
        StandInServer.start()
        // Opening the profile sends requests that the restarted server no longer recognises.
        main.drawer().getHeaderView(0).performClick()
        val expired = main.getString(R.string.session_has_expired)
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { expired in it } }
        // Each refused request shows the notice; the first one's OK logs out.
        val notice = AppDriver.waitFor { PopupManager.getTopPopup()?.takeIf { expired in AppDriver.texts(it) } }
        // button1 is the notice's OK, and pressing it is what logs out. Other copies of the notice
        // may still be showing underneath.
        notice.button1.performClick()
        val login = AppDriver.waitFor { AppDriver.waitForActivity("LoginContainerActivity").takeIf { it !== firstLogin } }
        AppDriver.waitFor { login.findViewById<View>(R.id.confirmButton) }
        assertEquals(null, ApplicationWrapper.getApp().clientSession)
    }

    @Test
    fun `the drawer header opens the client's profile`() {
        val main = AppDriver.logIn()
        main.drawer().getHeaderView(0).performClick()
        val profile = AppDriver.waitForActivity("MyProfileActivity")
        // The profile must show the client's first and last name as the server sends them.
        AppDriver.waitFor { AppDriver.texts(profile.window.decorView).takeIf { "Anna" in it && "Nowak" in it } }
        // The title is compared with the app's own string resource, so the check holds in any
        // locale.
        assertEquals(main.getString(R.string.my_profile_title), profile.findViewById<TextView>(R.id.toolbar_title).text.toString())
    }

    @Test
    fun `the about popup shows the version`() {
        val main = AppDriver.logIn()
        main.drawer().menu.performIdentifierAction(R.id.mi_version, 0)
        // firstOrNull picks the version line out of all the visible texts. The assertion then
        // checks its full wording, including the build type and the version name.
        val version = AppDriver.waitFor { AppDriver.visibleTexts().firstOrNull { it.startsWith("Current version:") } }
        assertEquals("Current version: release - 1.0.0", version)
    }

    @Test
    fun `the theme dialog switches the app to the light theme, keeps the choice and shows the home screen again`() {
        val main = AppDriver.logIn()
        // The listener is registered before the dialog opens so that it sees the main screen
        // recreated by the theme change.
        val resumed = mutableListOf<Activity>()
        main.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter {
            override fun onActivityResumed(activity: Activity) {
                resumed += activity
            }
        })
        main.drawer().menu.performIdentifierAction(R.id.mi_theme_switch, 0)
        val dialog = AppDriver.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        val list = dialog.listView
        // The light option is found by its label, not by its position, so reordering the list does
        // not break the test.
        val light = (0 until list.count).first { list.adapter.getItem(it).toString() == main.getString(R.string.theme_light) }
        // performItemClick needs the row view, its position and its id, just as the ListView
        // passes them to the dialog's click listener.
        list.performItemClick(list.adapter.getView(light, null, list), light, list.adapter.getItemId(light))
        AppDriver.waitFor { true.takeIf { !dialog.isShowing } }
        // The choice takes effect process-wide through AppCompat's default night mode, which
        // forgetActivities resets after the test.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // The choice is also saved under themePreference, so it is kept for the next start of the
        // app.
        assertEquals("LIGHT_MODE", androidx.preference.PreferenceManager.getDefaultSharedPreferences(main).getString("themePreference", null))
        // The app starts in the dark theme; the new theme recreates the main screen, which shows the home screen again.
        val recreated = AppDriver.waitFor { resumed.lastOrNull { it is MainActivity && it !== main } }
        AppDriver.waitFor { AppDriver.texts(recreated.window.decorView).takeIf { "Main PLN" in it } }
    }

    @Test
    fun `contact us on the login screen opens the bank's contact page`() {
        val login = loginScreen()
        login.findViewById<View>(R.id.contactUs).performClick()
        // nextStartedActivity is read at once without waiting, so the test expects the click to
        // start the contact page before performClick returns.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.paywallet.example/contact", intent.dataString)
    }

    @Test
    fun `the video call asked for on the login screen reaches the bank with the phone typed in`() {
        // With video calls enabled, the login screen's contactUs label changes to a video-call
        // request.
        StandInServer.merge("""{"appConfig": {"params": {"isVideoCallsEnabled": true}}}""")
        // Both permissions are granted beforehand, so the flow goes on without asking the user for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val login = loginScreen()
        val contactUs = login.findViewById<TextView>(R.id.contactUs)
        assertEquals(login.getString(R.string.request_video_call), contactUs.text.toString())
        contactUs.performClick()
        val stay = login.getString(R.string.stay_in_zone)
        // The popup is chosen by its stay_in_zone text; its button2 sends the request.
        AppDriver.waitFor { PopupManager.getTopPopup()?.takeIf { stay in AppDriver.texts(it) } }.button2.performClick()
        // optJSONArray gives null until the first request arrives, and that null keeps waitFor
        // polling.
        val requests = AppDriver.waitFor { JSONObject(StandInServer.merge("{}")).optJSONArray("videoCallRequests") }
        // The request carries the phone held by the login screen, which is the same number that
        // the server's data uses as ownerPhone.
        assertEquals("48600100200", requests.getJSONObject(0).getString("phone"))
        assertEquals("android", requests.getJSONObject(0).getString("devType"))
    }

    @Test
    fun `the drawer hides the privacy policy link and the theme switch when appConfig says so`() {
        // isPrivacyPolicyAsDoc hides the policy item, and isSwitchSupported set to false hides the
        // theme item.
        StandInServer.merge("""{"appConfig": {"params": {"isPrivacyPolicyAsDoc": true, "paramsThemes": {"isSwitchSupported": false}}}}""")
        val menu = AppDriver.logIn().drawer().menu
        assertEquals(false, menu.findItem(R.id.mi_policy).isVisible)
        assertEquals(false, menu.findItem(R.id.mi_theme_switch).isVisible)
        // Log out must stay visible, which shows that the two flags hide only their own items
        // rather than the whole menu.
        assertEquals(true, menu.findItem(R.id.mi_logout).isVisible)
    }

    @Test
    fun `a blocked client stays on the login screen with the bank's message and is offered the contact page`() {
        // BLOCKED makes the server refuse the login and send the message checked below.
        setClientField("status", "BLOCKED")
        val login = loginScreen()
        login.findViewById<View>(R.id.confirmButton).performClick()
        val message = "Your account is blocked. Please contact us."
        val popup = AppDriver.waitFor { PopupManager.getTopPopup()?.takeIf { message in AppDriver.texts(it) } }
        // The blocked popup's second button is labelled with the app's contact_us string and leads
        // to the contact page.
        assertEquals(login.getString(R.string.contact_us), popup.button2.text.toString())
        popup.button2.performClick()
        val intent = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull() }
        assertEquals("https://www.paywallet.example/contact", intent.dataString)
        // A blocked client never gets a session.
        assertEquals(null, ApplicationWrapper.getApp().clientSession)
    }

    @Test
    fun `a client whose tiles block functions is told so on the main screen and taken to the notifications`() {
        // This tile belongs to the client's phone and is unread; the test expects it to raise the
        // blocked-functions popup right after login.
        StandInServer.merge(
            """{"tiles":[{"ownerPhone":"48600100200","cTileId":9,"doBlock":2,"isRead":false,"message":"Send us your ID card.",
               "priority":1,"reqTypeId":500,"linkId":0,"shortName":"Documents needed"}]}"""
        )
        val main = AppDriver.logIn()
        val message = main.getString(R.string.popup_block_functionality_message)
        val popup = AppDriver.waitFor { PopupManager.getTopPopup()?.takeIf { message in AppDriver.texts(it) } }
        // button2 takes the client to the notifications; the wait below passes once their list is
        // laid out.
        popup.button2.performClick()
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.notificationsRecycler }.firstOrNull() }
    }

    /**
     * Touches the fingerprint sensor at the biometric prompt shown on [activity]. Robolectric's prompt
     * answers a success without the cipher the app gave it to unlock; here the prompt's callback gets
     * that cipher back, as a phone's prompt gives it.
     */
    private fun touchSensor(activity: Activity) {
        // Waits until the app has actually started authenticating; before that, the shadow has no
        // session to complete.
        AppDriver.waitFor { ShadowBiometricPrompt.getCurrentPrompt() }
        // ShadowBiometricPrompt keeps the pending session in a private static. It is read and then
        // cleared, so each session is completed exactly once.
        val session = ReflectionHelpers.getStaticField<Any>(ShadowBiometricPrompt::class.java, "currentAuthenticateSession")
        ReflectionHelpers.setStaticField(ShadowBiometricPrompt::class.java, "currentAuthenticateSession", null)
        val callback = ReflectionHelpers.getField<BiometricPrompt.AuthenticationCallback>(session, "callback")
        val executor = ReflectionHelpers.getField<Executor>(session, "executor")
        // The androidx BiometricViewModel of the activity holds the CryptoObject the app passed
        // in. Its getter is called by reflection, and the !! fails the test if the app gave no
        // cipher.
        val prompt = ViewModelProvider(activity as FragmentActivity).get(BiometricViewModel::class.java)
        val cipher = ReflectionHelpers.callInstanceMethod<androidx.biometric.BiometricPrompt.CryptoObject>(prompt, "getCryptoObject").cipher!!
        // AuthenticationResult's constructor is hidden, so it is built by reflection from a
        // framework CryptoObject wrapping that cipher, with the biometric result type.
        val result = ReflectionHelpers.callConstructor(
            BiometricPrompt.AuthenticationResult::class.java,
            ClassParameter.from(BiometricPrompt.CryptoObject::class.java, BiometricPrompt.CryptoObject(cipher)),
            ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        )
        // The callback runs on the executor the app registered, as the framework would run it.
        executor.execute { callback.onAuthenticationSucceeded(result) }
    }

    /**
     * Logs in with the password on a phone with a fingerprint sensor and accepts the prompt that
     * offers biometric login; gives the main screen.
     */
    private fun mainScreenWithFingerprint(): Activity {
        // The test's login screen; the flow continues with the password login below.
        val login = loginScreen()
        val biometrics = RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        // The sensor must report that it can authenticate before the login; otherwise the app
        // would not offer biometric enrolment.
        Shadow.extract<ShadowBiometricManager>(biometrics).setCanAuthenticate(true)
        login.findViewById<View>(R.id.confirmButton).performClick()
        // This first prompt is the enrolment offer; passing it gives the app the cipher it needs
        // to store the credentials.
        touchSensor(login)
        val main = AppDriver.waitForActivity("MainActivity")
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Main PLN" in it } }
        return main
    }

    @Test
    fun `after a password login the client enrols a fingerprint, and after logging out logs in with it`() {
        val main = mainScreenWithFingerprint()
        // The old login activity is kept only for its identity, so that the wait below picks out
        // the new one.
        val firstLogin = AppDriver.waitForActivity("LoginContainerActivity")
        main.drawer().menu.performIdentifierAction(R.id.mi_logout, 0)
        val login = AppDriver.waitFor { AppDriver.waitForActivity("LoginContainerActivity").takeIf { it !== firstLogin } }
        // The login screen asks for the fingerprint at once; no password is typed.
        touchSensor(login)
        val second = AppDriver.waitFor { AppDriver.waitForActivity("MainActivity").takeIf { it !== main } }
        AppDriver.waitFor { AppDriver.texts(second.window.decorView).takeIf { "Main PLN" in it } }
        val sessions = JSONObject(StandInServer.merge("{}")).getJSONObject("sessions")
        // The server records how each session was opened. The assertion counts on its keys coming
        // in the order the sessions were created: first the password login, then the fingerprint
        // login.
        assertEquals(listOf("PASSWORD", "BIO"), sessions.keys().asSequence().map { sessions.getJSONObject(it).getString("authenticationMethod") }.toList())
    }

    /** Opens biometric settings from the drawer, past the secret question; gives their checkbox. */
    private fun biometricSettings(main: Activity): CheckBox {
        main.drawer().menu.performIdentifierAction(R.id.mi_biometric_settings, 0)
        // The settings open only after the secret question has been answered.
        AppDriver.answerSecretQuestion()
        // The checkbox is matched by both type and id, and the cast gives null until it exists,
        // which keeps waitFor polling.
        return AppDriver.waitFor { AppDriver.findView { it is CheckBox && it.id == R.id.checkBox } as CheckBox? }
    }

    /** Logs out from the drawer of [main]; gives the new login screen. */
    private fun logOut(main: Activity): Activity {
        val firstLogin = AppDriver.waitForActivity("LoginContainerActivity")
        main.drawer().menu.performIdentifierAction(R.id.mi_logout, 0)
        return AppDriver.waitFor { AppDriver.waitForActivity("LoginContainerActivity").takeIf { it !== firstLogin } }
    }

    @Test
    fun `biometric login switched on in the settings with the password is offered at the next login`() {
        val main = AppDriver.logIn()
        // The phone gets its fingerprint sensor after the password login, and had biometric login switched off.
        Shadow.extract<ShadowBiometricManager>(main.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        // The option is switched off through the same Koin-held service that the app reads, so the
        // box starts unchecked.
        org.koin.core.context.GlobalContext.get().get<OptionsStorageService>().setBiometricOption(false)
        val box = biometricSettings(main)
        assertEquals(false, box.isChecked)
        // Turning the option on asks for the password first; the password field appears on the
        // main screen.
        box.performClick()
        AppDriver.waitFor { AppDriver.findView { it.id == R.id.password } as FloatingLabelEditText? }.setValue("Secret123", true)
        main.findViewById<View>(R.id.confirmButton).performClick()
        // After the password is confirmed, the fingerprint prompt stores the credentials; without
        // this step the option is not saved.
        touchSensor(main)
        // Switched on, the settings close; the login screen after logging out asks for the fingerprint at once.
        AppDriver.waitFor { true.takeIf { !box.isShown } }
        val login = logOut(main)
        touchSensor(login)
        val second = AppDriver.waitFor { AppDriver.waitForActivity("MainActivity").takeIf { it !== main } }
        AppDriver.waitFor { AppDriver.texts(second.window.decorView).takeIf { "Main PLN" in it } }
        val sessions = JSONObject(StandInServer.merge("{}")).getJSONObject("sessions")
        // Only the newest session is checked, and it must have been opened with the fingerprint.
        assertEquals("BIO", sessions.getJSONObject(sessions.keys().asSequence().last()).getString("authenticationMethod"))
    }

    @Test
    fun `biometric login switched off in the settings is no longer offered at the next login`() {
        val main = mainScreenWithFingerprint()
        val box = biometricSettings(main)
        // The box starts checked because mainScreenWithFingerprint has already enrolled a
        // fingerprint.
        assertEquals(true, box.isChecked)
        box.performClick()
        // The confirm button saves the change; no password or prompt is needed to switch the
        // option off.
        main.findViewById<View>(R.id.confirmButton).performClick()
        AppDriver.waitFor { true.takeIf { !box.isShown } }
        val login = logOut(main)
        // No prompt asks for the fingerprint, neither on the login screen nor to enrol after the password.
        AppDriver.waitFor { login.findViewById<FloatingLabelEditText>(R.id.password) }.setValue("Secret123", true)
        login.findViewById<View>(R.id.confirmButton).performClick()
        val second = AppDriver.waitFor { AppDriver.waitForActivity("MainActivity").takeIf { it !== main } }
        AppDriver.waitFor { AppDriver.texts(second.window.decorView).takeIf { "Main PLN" in it } }
        // The check runs after the second login, so it covers both the login screen and the
        // enrolment offer that would follow a password login.
        assertEquals(null, ShadowBiometricPrompt.getCurrentPrompt())
    }

    @Test
    fun `with a fingerprint enrolled, the bank's confirmation of a card transfer is given with the fingerprint`() {
        val main = mainScreenWithFingerprint()
        main.window.decorView.findViewById<View>(R.id.action_send_money).performClick()
        AppDriver.clickText("Card transfer")
        AppDriver.clickText("Tom's Visa")
        // payment_details marks where the amount field lives; the screen may hold other
        // FloatingLabelEditText views elsewhere.
        val details = AppDriver.waitFor { AppDriver.findViews { it.id == R.id.payment_details }.firstOrNull() }
        // A field is counted only if walking up its parents, one View at a time, reaches details.
        // The first such field is taken as the amount.
        val amount = AppDriver.findViews { it is FloatingLabelEditText && generateSequence(it.parent as? View) { v -> v.parent as? View }.any { v -> v === details } }
        (amount.first() as FloatingLabelEditText).setValue("40", true)
        // Continue is clicked only once it is enabled, which happens after the amount has been
        // taken.
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.continue_button && it.isEnabled }.firstOrNull() }.performClick()
        // The second confirm button is searched on the main activity and must be shown, since
        // views that are not yet visible can already exist.
        AppDriver.waitFor { main.findViewById<View>(R.id.confirmButton)?.takeIf { it.isShown } }.performClick()
        // The server asks to confirm the payment; the prompt unlocks the stored password, which the retry carries.
        touchSensor(main)
        // The transfer is found by its recipient's name; until it is recorded, firstOrNull gives
        // null and the wait continues.
        val transfer = AppDriver.waitFor {
            val history = JSONObject(StandInServer.merge("{}")).getJSONArray("history")
            (0 until history.length()).map(history::getJSONObject).firstOrNull { it.getString("fullName") == "Tom's Visa" }
        }
        // The typed 40 is stored as 4000, in hundredths. Both values sit in one list so that a
        // failure shows them together.
        assertEquals(listOf("CARD_TRAN", 4000), listOf(transfer.getString("typeName"), transfer.getInt("amount")))
    }
}
