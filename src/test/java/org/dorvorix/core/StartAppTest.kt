/*
 * Launches the app under Robolectric against freshly started StandInServer data and checks two
 * starts: the normal path from the splash to the login screen, and the update demand that appears
 * when the server's minimum Android version is above the app's. Each test merges whatever server
 * data it needs before calling AppDriver.launch, and waits for texts or views, not for fixed
 * times. The teardown ends the app and stops Koin so that the next test can start both again.
 */
package org.dorvorix.core

import android.app.Activity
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

/** The app's start: the splash checks, then the login screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class])
class StartAppTest {

    @Before
    fun server() = StandInServer.start()

    /** Each test starts the app anew, and with it Koin. */
    @After
    fun stopApp() {
        AppDriver.end()
        stopKoin()
    }

    @Test
    fun `the app starts at the splash and reaches the login screen`() {
        // AppDriver.launch gives the splash activity; the login screen is looked up afterwards by
        // its class name.
        AppDriver.launch()
        val login: Activity = AppDriver.waitForActivity("LoginContainerActivity")
        val root = login.window.decorView
        AppDriver.waitFor { root.findViewById<android.view.View>(R.id.confirmButton) }
        // showScreen is given the login screen's root view and a file under build/ to write the
        // picture to.
        AppDriver.showScreen(root, File("build/app/target/start-screen.png"))
    }

    @Test
    fun `the splash asks for an update when the server's version status wants one`() {
        // A minimum version far above the app's own forces the hard update popup.
        StandInServer.merge("""{"appConfig":{"platforms":{"android":{"minVersion":"99.0.0"}}}}""")
        val splash = AppDriver.launch()
        val update = splash.getString(R.string.update_pop_up_hard)
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { update in it } }
        // The splash stays the task's root, meaning the app did not move on to the login screen.
        assertTrue(splash.isTaskRoot)
    }
}
