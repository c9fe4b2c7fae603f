package org.dorvorix.core

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.navigation.NavigationView
import org.dorvorix.core.views.popup.OtpVerificationPopup
import org.dorvorix.core.views.popup.PopupManager
import org.dorvorix.test.AppDriver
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
import org.robolectric.shadows.ShadowDialog

/** The session of the stand-in bank server's client Anna Nowak: device check, the drawer, log out, session loss. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class])
class SessionTest {

    @Before
    fun server() = StandInServer.start()

    @After
    fun stopApp() = stopKoin()

    private fun loginScreen(): Activity = AppDriver.loginScreen()

    private fun mainScreen(): Activity {
        loginScreen().findViewById<View>(R.id.confirmButton).performClick()
        val main = AppDriver.waitForActivity("MainActivity")
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Main PLN" in it } }
        return main
    }

    private fun Activity.drawer() = findViewById<NavigationView>(R.id.navigationView)

    /** Sets [field] of Anna Nowak in the server's clients list, which a merge replaces whole. */
    private fun setClientField(field: String, value: Any) {
        val clients = JSONObject(StandInServer.merge("{}")).getJSONArray("clients")
        clients.getJSONObject(0).put(field, value)
        StandInServer.merge(JSONObject().put("clients", clients).toString())
    }

    @Test
    fun `a new device is confirmed with the code from the SMS and the client reaches the main screen`() {
        setClientField("verifyDevices", true)
        loginScreen().findViewById<View>(R.id.confirmButton).performClick()
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "This device is new. Enter the code we sent you by SMS." in it } }
        val popup = PopupManager.getTopPopup() as OtpVerificationPopup
        popup.findViewById<FloatingLabelEditText>(R.id.otp).setValue("123456", true)
        popup.button2.performClick()
        val main = AppDriver.waitForActivity("MainActivity")
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Main PLN" in it } }
        val devices = JSONObject(StandInServer.merge("{}")).getJSONArray("clients").getJSONObject(0).getJSONArray("devices")
        assertEquals(1, devices.length())
    }

    @Test
    fun `log out from the drawer ends the session and opens the login screen`() {
        val main = mainScreen()
        val firstLogin = AppDriver.waitForActivity("LoginContainerActivity")
        main.drawer().menu.performIdentifierAction(R.id.mi_logout, 0)
        val login = AppDriver.waitFor {
            AppDriver.waitForActivity("LoginContainerActivity").takeIf { it !== firstLogin }
        }
        AppDriver.waitFor { login.findViewById<View>(R.id.confirmButton) }
        assertEquals(null, ApplicationWrapper.getApp().clientSession)
    }

    @Test
    fun `the drawer header opens the client's profile`() {
        val main = mainScreen()
        main.drawer().getHeaderView(0).performClick()
        val profile = AppDriver.waitForActivity("MyProfileActivity")
        AppDriver.waitFor { AppDriver.texts(profile.window.decorView).takeIf { "Anna" in it && "Nowak" in it } }
    }

    @Test
    fun `the about popup shows the version`() {
        val main = mainScreen()
        main.drawer().menu.performIdentifierAction(R.id.mi_version, 0)
        val version = AppDriver.waitFor { AppDriver.visibleTexts().firstOrNull { it.startsWith("Current version:") } }
        assertEquals("Current version: release - 1.0.0", version)
    }

    @Test
    fun `the theme dialog switches the app to the dark theme and keeps the choice`() {
        val main = mainScreen()
        main.drawer().menu.performIdentifierAction(R.id.mi_theme_switch, 0)
        val dialog = AppDriver.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        val list = dialog.listView
        val dark = (0 until list.count).first { list.adapter.getItem(it).toString() == main.getString(R.string.theme_dark) }
        list.performItemClick(list.adapter.getView(dark, null, list), dark, list.adapter.getItemId(dark))
        AppDriver.waitFor { true.takeIf { !dialog.isShowing } }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("DARK_MODE", androidx.preference.PreferenceManager.getDefaultSharedPreferences(main).getString("themePreference", null))
    }

    @Test
    fun `contact us on the login screen opens the bank's contact page`() {
        val login = loginScreen()
        login.findViewById<View>(R.id.contactUs).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.paywallet.example/contact", intent.dataString)
    }
}
