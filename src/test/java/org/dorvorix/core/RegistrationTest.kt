package org.dorvorix.core

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox
import com.google.firebase.messaging.RemoteMessage
import org.dorvorix.core.components.dropdown.DropdownBase
import org.dorvorix.core.components.dropdown.DropdownBasePopup
import org.dorvorix.core.gcm.PushListenerService
import org.dorvorix.core.views.popup.PhoneVerificationPopup
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.dorvorix.test.AppDriver
import org.dorvorix.test.AppDriver.takeAndConfirmPhoto
import org.dorvorix.test.DeviceCamera
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.DeviceSmsRetriever
import org.dorvorix.test.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Registration of a new client, from the login screen's register button to the new client's log-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class, DeviceSmsRetriever::class, DeviceCamera.Reader::class, DeviceCamera.Session::class])
class RegistrationTest {

    @Before
    fun server() = StandInServer.start()

    @After
    fun stopApp() {
        // Ends the app driven by this test before the next test launches it again.
        AppDriver.end()
        // Koin keeps one global context, so it is stopped here; otherwise the next test's app
        // start would find Koin already started.
        stopKoin()
    }

    /** From the login screen's register button through the intro slides to the phone step. */
    private fun phoneStep(): Activity {
        AppDriver.launch()
        val login = AppDriver.waitForActivity("LoginContainerActivity")
        // The register button is looked up inside the login activity, and the lookup is retried
        // until the view exists.
        AppDriver.waitFor { login.findViewById<View>(R.id.registerButton) }.performClick()
        AppDriver.waitForActivity("DorvoRixIntroActivity")
        // Waits for the first intro slide's text so that the SKIP tap lands on a shown intro.
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "Welcome! Open your account in a few minutes." in it } }
        AppDriver.clickText("SKIP")
        val registration = AppDriver.waitForActivity("DorvoRixRegistrationActivity")
        // Reads texts from the registration activity's own decor view, so the phone prompt is
        // known to belong to that screen and not to another window.
        AppDriver.waitFor { AppDriver.texts(registration.window.decorView).takeIf { "Enter your mobile phone number.\nWe will send you an SMS with a code to confirm it." in it } }
        return registration
    }

    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The new client's phone, as typed and as the server keeps it. */
    private val phone = "+48 600 555 777"
    /**
     * The phone without the plus and the spaces, e.g. "+48 600 555 777" becomes "48600555777"; the
     * server keys registrations.phones by it and stores it as a client's phone.
     */
    private val phoneDigits = "48600555777"

    private fun serverState() = JSONObject(StandInServer.merge("{}"))

    /** The push service of the device: its messaging token, then each push the server sends it. */
    private fun pushService() = Robolectric.buildService(PushListenerService::class.java).create().get()

    /**
     * Types the phone on the phone step and confirms it: the device gets the server's verify push
     * and the phone gets the SMS; gives the popup that asks for the SMS code and the SMS's text.
     */
    private fun requestSmsCode(registration: Activity): Pair<PhoneVerificationPopup, String> {
        registration.findViewById<FloatingLabelEditText>(R.id.editPhone).setValue(phone, true)
        registration.findViewById<View>(R.id.confirmButton).performClick()
        // The first push the server records sits under key "1" of registrations.pushes; the wait
        // retries until it is there.
        val push = AppDriver.waitFor {
            serverState().optJSONObject("registrations")?.getJSONObject("pushes")?.optJSONObject("1")
        }
        // Hands the server's push to the app as a RemoteMessage with the same type and verify
        // code, as if it came through Firebase; the pushMessageId "1" matches the key read above.
        pushService().onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", push.getString("type"))
            putString("pushMessageId", "1")
            putString("verifyCode", push.getString("verifyCode"))
        }))
        // The server stores the SMS text under the phone's digits once the push is verified; the
        // wait retries until that text exists.
        val sms = AppDriver.waitFor {
            serverState().getJSONObject("registrations").getJSONObject("phones").optJSONObject(phoneDigits)?.optString("sms")
        }
        // The code popup is whichever popup PopupManager has on top, once it is a
        // PhoneVerificationPopup.
        val popup = AppDriver.waitFor { PopupManager.getTopPopup() as? PhoneVerificationPopup }
        return popup to sms
    }

    /** Launches the app with notifications allowed and a messaging token for the device. */
    private fun registrationWithPushes(): Activity {
        // Notifications are allowed before launch, so the app is not held back asking for the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Gives the app a messaging token before launch, ahead of the phone step that depends on
        // the verify push.
        pushService().onNewToken("device-token-run")
        return phoneStep()
    }

    /** Gives the code in the SMS [sms] to the popup that asks for it and confirms it. */
    private fun enterSmsCode(popup: PhoneVerificationPopup, code: String) {
        popup.findViewById<FloatingLabelEditText>(R.id.verificationCode).setValue(code, true)
        // The popup's second button confirms the typed code.
        popup.button2.performClick()
    }

    /**
     * Finds six digits with no digit on either side, e.g. "Your code 482913." gives "482913",
     * while a run of seven digits gives no match; with no match the !! throws and the test fails.
     */
    private fun smsCode(sms: String) = Regex("(?<!\\d)\\d{6}(?!\\d)").find(sms)!!.value

    /** The phone step done: the phone verified with its SMS code; gives the registration screen on the basic-data step. */
    private fun basicDataStep(): Activity {
        val registration = registrationWithPushes()
        val (popup, sms) = requestSmsCode(registration)
        enterSmsCode(popup, smsCode(sms))
        // The country field exists only once the basic-data step is shown, so finding it proves
        // the phone step is done.
        AppDriver.waitFor { registration.findViewById<View>(R.id.countryOfResidence) }
        return registration
    }

    @Test
    fun `the phone is verified by the device push and the code of the SMS`() {
        basicDataStep()
        val entry = serverState().getJSONObject("registrations").getJSONObject("phones").getJSONObject(phoneDigits)
        assertEquals(true, entry.getBoolean("verified"))
        // Step 1 on the server means the phone step is recorded as passed.
        assertEquals(1, entry.getJSONObject("data").getInt("stepNo"))
    }

    @Test
    fun `a wrong SMS code is refused and the phone step stays`() {
        val registration = registrationWithPushes()
        val (popup, sms) = requestSmsCode(registration)
        // Picks a code sure to differ from the real one: "000000", or "111111" when the SMS code
        // is "000000".
        val wrong = if (smsCode(sms) == "000000") "111111" else "000000"
        enterSmsCode(popup, wrong)
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "The code is wrong or has expired." in it } }
        // The key is absent rather than false, so has() checks that the phone was never marked
        // verified.
        assertEquals(false, serverState().getJSONObject("registrations").getJSONObject("phones").getJSONObject(phoneDigits).has("verified"))
    }

    /** The basic data given: Hungary as the country of residence and an e-mail; gives the registration on the terms step. */
    private fun termsStep(): Activity {
        val registration = basicDataStep()
        val dropdown = registration.findViewById<DropdownBase<*>>(R.id.countryOfResidence)
        // Waits for the countries to load; opening the list earlier could show it empty.
        AppDriver.waitFor { dropdown.itemList?.takeIf { it.isNotEmpty() } }
        dropdown.showDropdownPopup()
        AppDriver.tapText("Hungary")
        // The list closes with the pick.
        AppDriver.waitFor { true.takeIf { AppDriver.findView { it is DropdownBasePopup<*> } == null } }
        // The e-mail is typed only after the list has closed, so the typing does not go to the
        // list.
        registration.findViewById<FloatingLabelEditText>(R.id.email).setValue("new.client@example.com", true)
        registration.findViewById<View>(R.id.confirmButton).performClick()
        // A consent text on the screen shows the terms step is open.
        AppDriver.waitFor { AppDriver.texts(registration.window.decorView).takeIf { "I agree to receive offers by e-mail and push messages." in it } }
        return registration
    }

    @Test
    fun `the basic data are saved with the registration and the server's terms and consents follow`() {
        val registration = termsStep()
        val data = serverState().getJSONObject("registrations").getJSONObject("phones").getJSONObject(phoneDigits).getJSONObject("data")
        assertEquals(2, data.getInt("stepNo"))
        // 348 is the id the server stores for the Hungary picked in termsStep.
        assertEquals(348, data.getInt("countryId"))
        assertEquals("new.client@example.com", data.getString("email"))
        val texts = AppDriver.texts(registration.window.decorView)
        // The screen's texts serve as the failure message, so a failed check shows what was on
        // screen.
        assertTrue(texts.toString(), "new.client@example.com" in texts)
        assertTrue(texts.toString(), "I agree to the processing of my data to tailor offers." in texts)
    }

    @Test
    fun `the required terms not accepted keep the client on the terms step`() {
        val registration = termsStep()
        // Tapping accept with no box checked must keep the client on the terms step.
        AppDriver.tapText(app.getString(R.string.button_accept))
        AppDriver.waitForText("Please accept all the required terms to continue.")
        // The repeat-password field belongs to the security step, so its absence shows that step
        // never opened.
        assertEquals(null, registration.findViewById<View>(R.id.reenterPassword))
    }

    /** The terms accepted and [secret] set on the security step; gives the registration once the server has created the client. */
    private fun clientCreated(secret: String = "Fresh2024"): Pair<Activity, JSONObject> {
        val registration = termsStep()
        (AppDriver.findViews { it.id == R.id.checkbox }.first() as MirroredCheckBox).isChecked = true
        // Accepts after checking the first checkbox found on the screen.
        AppDriver.tapText(app.getString(R.string.button_accept))
        // Waits until the security step's repeat field is both in the layout and shown.
        AppDriver.waitFor { registration.findViewById<View>(R.id.reenterPassword)?.takeIf { it.isShown } }
        // Before login the app's config enables the secret question, so the step offers it beside the password.
        assertTrue(registration.findViewById<View>(R.id.secretQuestionChooser).isShown)
        registration.findViewById<FloatingLabelEditText>(R.id.password).setValue(secret, true)
        registration.findViewById<FloatingLabelEditText>(R.id.reenterPassword).setValue(secret, true)
        registration.findViewById<View>(R.id.confirmButton).performClick()
        // The server adds the new client to its clients array; the wait retries until a client
        // with this phone appears.
        val client = AppDriver.waitFor {
            val clients = serverState().getJSONArray("clients")
            (0 until clients.length()).map { clients.getJSONObject(it) }.firstOrNull { it.getString("phone") == phoneDigits }
        }
        return registration to client
    }

    @Test
    fun `the terms accepted and a password set create the client, who logs in with it`() {
        val (_, client) = clientCreated()
        assertEquals("new.client@example.com", client.getJSONObject("profile").getString("email"))
        // Logs in with the same secret and phone that were just registered.
        AppDriver.loginScreen("Fresh2024", phone).findViewById<View>(R.id.confirmButton).performClick()
        // Reaching MainActivity shows the login succeeded.
        AppDriver.waitForActivity("MainActivity")
    }

    @Test
    fun `where the app logs in with a PIN, the client sets a PIN and logs in with it`() {
        // Merged before clientCreated launches the app, so the app gets the PIN login type from
        // the start and the security step takes a PIN.
        StandInServer.merge(JSONObject().put("appConfig", JSONObject().put("params", JSONObject().put("loginType", "PIN"))).toString())
        val (_, client) = clientCreated("5831")
        // The server keeps the PIN as the client's password.
        assertEquals("5831", client.getString("password"))
        AppDriver.loginScreen("5831", phone).findViewById<View>(R.id.confirmButton).performClick()
        AppDriver.waitForActivity("MainActivity")
    }

    @Test
    fun `a straight and a smiling selfie are sent, and the registration ends at the login screen`() {
        DeviceCamera.install(app)
        val (registration, _) = clientCreated()
        // Two photos, one straight and one smiling, in the order the selfie steps ask for them.
        repeat(2) { takeAndConfirmPhoto(registration) }
        AppDriver.waitFor { registration.isFinishing.takeIf { it } }
        val login = AppDriver.waitForActivity("LoginContainerActivity")
        val entry = serverState().getJSONObject("registrations").getJSONObject("phones").getJSONObject(phoneDigits)
        assertEquals(setOf("STRAIGHT", "SMILING"), entry.getJSONObject("selfies").keys().asSequence().toSet())
        // Step 3 on the server means the selfie step is recorded as passed.
        assertEquals(3, entry.getJSONObject("data").getInt("stepNo"))
        // The login screen's phone field is filled in with the new phone; checking only for "600"
        // accepts any formatting.
        AppDriver.waitFor { login.findViewById<FloatingLabelEditText>(R.id.phone)?.text?.toString()?.takeIf { "600" in it } }
    }

    /** The stand-in's client, with basic due diligence only, logged in; gives the main screen. */
    private fun mainWithoutFdd(): Activity {
        val clients = serverState().getJSONArray("clients")
        clients.getJSONObject(0).getJSONObject("profile").put("ddStatus", "BASIC")
        StandInServer.merge(JSONObject().put("clients", clients).toString())
        // The login screen's default arguments log in that client.
        AppDriver.loginScreen().findViewById<View>(R.id.confirmButton).performClick()
        return AppDriver.waitForActivity("MainActivity")
    }

    /** The activity whose fragment shows [view]. */
    private fun activityOf(view: View): Activity = androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(view).requireActivity()

    @Test
    fun `a client without full due diligence sends the ID and proof of address from the bank transfer's gate`() {
        // Installed before login so the document steps can use the camera.
        DeviceCamera.install(app)
        val main = mainWithoutFdd()
        AppDriver.waitFor { main.window.decorView.findViewById<View>(R.id.action_send_money) }.performClick()
        AppDriver.clickText("Bank transfer")
        AppDriver.waitFor { main.window.decorView.findViewById<View>(R.id.buttonConfirm)?.takeIf { it.isShown } }.performClick()
        // The bank transfer's gate asks the secret question before the full registration opens.
        AppDriver.answerSecretQuestion()
        val fullRegistration = AppDriver.waitForActivity("FullRegistrationActivity")
        // The first photo is the ID.
        takeAndConfirmPhoto(fullRegistration)
        // Turning the phone on the proof of address step keeps that step and the ID scanned before it.
        fullRegistration.recreate()
        // After recreate a new activity instance shows the camera; the wait looks for the texture
        // view's activity until it differs from the old instance, then takes the proof-of-address
        // photo on it.
        takeAndConfirmPhoto(AppDriver.waitFor { AppDriver.findView { it.id == R.id.textureView }?.let(::activityOf)?.takeIf { it !== fullRegistration } })
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "Thank you! We are checking your documents." in it } }
        val images = serverState().getJSONArray("clients").getJSONObject(0).getJSONObject("profile").getJSONArray("imagesStatus")
        // Two images on the profile: the ID and the proof of address.
        assertEquals(images.toString(), 2, images.length())
    }

    @Test
    fun `top-up's bank tab opens the full registration for a client without full due diligence`() {
        val main = mainWithoutFdd()
        AppDriver.waitFor { main.window.decorView.findViewById<View>(R.id.action_topup) }.performClick()
        AppDriver.clickText("Bank")
        // Picks, among the confirm buttons, the one whose parent also holds the
        // no-full-due-diligence icon, which is the bank tab's gated button.
        AppDriver.waitFor { AppDriver.findView { it.id == R.id.buttonConfirm && (it.parent as View).findViewById<View>(R.id.noFddIcon) != null } }.performClick()
        AppDriver.answerSecretQuestion()
        AppDriver.waitForActivity("FullRegistrationActivity")
    }

    @Test
    fun `the register button opens the intro slides, which lead to the phone step`() {
        // The waits inside phoneStep are the checks; the test fails if any screen or text never
        // shows.
        phoneStep()
    }
}
