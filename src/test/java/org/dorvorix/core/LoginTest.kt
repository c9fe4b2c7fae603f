/*
 * Drives the app through its login screen under Robolectric. StandInServer is started before each
 * test, and the app driver and Koin are stopped after it, so every test begins with a fresh server
 * and a fresh dependency graph. logIn opens the login screen with the given password, taps confirm
 * and returns that screen. The first test then waits for the main activity and its home texts. The
 * second test waits for the failure message while the login screen stays open.
 */
package org.dorvorix.core

import android.app.Activity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import org.dorvorix.test.AppDriver
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Logging in from the login screen, against the stand-in bank server's client Anna Nowak. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class])
class LoginTest {

    @Before
    fun server() = StandInServer.start()

    @After
    fun stopApp() {
        AppDriver.end()
        // Koin's global context is stopped so that the next test's app start can register its
        // modules again; Koin refuses a second start while one is running.
        stopKoin()
    }

    private fun logIn(password: String): Activity {
        val login = AppDriver.loginScreen(password)
        login.findViewById<View>(R.id.confirmButton).performClick()
        return login
    }

    @Test
    fun `the client logs in and reaches the main screen with the drawer and the home screen`() {
        logIn("Secret123")
        val main = AppDriver.waitForActivity("MainActivity")
        val root = main.window.decorView
        AppDriver.waitFor { AppDriver.texts(root).takeIf { "Main PLN" in it } }
        assertTrue(root.findViewById<View>(R.id.drawerLayout) is DrawerLayout)
        // The home screen's requests have all been answered: none of them ended in an error popup.
        val settled = System.currentTimeMillis() + 2_000
        AppDriver.waitFor { true.takeIf { System.currentTimeMillis() > settled } }
        assertTrue(main.getString(R.string.connectivity_error_text) !in AppDriver.visibleTexts())
        AppDriver.showScreen(root, File("build/app/target/home-screen.png"))
    }

    @Test
    fun `a wrong password keeps the login screen and says so`() {
        val login = logIn("wrong")
        val message = login.getString(R.string.login_failed_pass)
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { message in it } }
        // Being still open and not finishing shows that a failed login does not move on to the
        // main screen.
        assertTrue(!login.isFinishing)
    }
}
