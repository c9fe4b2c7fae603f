package org.dorvorix.core

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.test.AppDriver
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Sending money from home's Send button: the hub, bank transfers, payees, the no-FDD gate, card transfers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class])
class TransfersTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    @After
    fun stopApp() = stopKoin()

    /** Logs Anna Nowak in and taps Send on the home screen; gives the main activity. */
    private fun openSendMoney(): Activity {
        AppDriver.loginScreen().findViewById<View>(R.id.confirmButton).performClick()
        val main = AppDriver.waitForActivity("MainActivity")
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Main PLN" in it } }
        main.window.decorView.findViewById<View>(R.id.action_send_money).performClick()
        waitForDestination(main, R.id.sendMoneyFragment)
        return main
    }

    private fun navController(main: Activity): NavController =
        ((main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun waitForDestination(main: Activity, id: Int) = try {
        AppDriver.waitFor { navController(main).currentDestination?.takeIf { it.id == id } }
    } catch (e: IllegalStateException) {
        println("Not reached ${main.resources.getResourceEntryName(id)}; at ${navController(main).currentDestination}; texts ${AppDriver.visibleTexts()}")
        throw e
    }

    private fun waitForText(text: String) = AppDriver.waitFor { AppDriver.visibleTexts().takeIf { text in it } }

    @Test
    fun `the send-money hub offers every transfer that the app config enables`() {
        openSendMoney()
        AppDriver.waitFor {
            AppDriver.visibleTexts().takeIf { it.containsAll(listOf("Bank transfer", "Card transfer", "DIP transfer", "Face to face")) }
        }
    }

    @Test
    fun `a client without full due diligence gets the no-FDD screen for a bank transfer`() {
        val clients = JSONObject(StandInServer.merge("{}")).getJSONArray("clients")
        clients.getJSONObject(0).getJSONObject("profile").put("ddStatus", "BASIC")
        StandInServer.merge(JSONObject().put("clients", clients).toString())
        val main = openSendMoney()
        clickText("Bank transfer")
        waitForDestination(main, R.id.bankNoFddFragment)
        val button = AppDriver.waitFor { main.window.decorView.findViewById<View>(R.id.buttonConfirm) }
        assertEquals(View.VISIBLE, button.visibility)
    }

    /** The root views of every window shown, the topmost last. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    /** Waits for a shown view with [id], searching the topmost window first. */
    private fun <T : View> view(id: Int): T = AppDriver.waitFor {
        windows().reversed().firstNotNullOfOrNull { it.findViewById<T>(id)?.takeIf { v -> v.isShown } }
    }

    /** Waits for the view showing [text] and clicks its nearest clickable parent. */
    private fun clickText(text: String) {
        var view: View? = AppDriver.waitFor { windows().reversed().firstNotNullOfOrNull { findText(it, text) } }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    private fun findText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is android.widget.TextView && view.text?.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
