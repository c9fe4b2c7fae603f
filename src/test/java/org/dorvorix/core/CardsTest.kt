package org.dorvorix.core

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.dorvorix.core.clean.feature.ui.card.settings.view.CardSideView
import org.dorvorix.core.managers.SecretAnswerVerificationManager
import org.dorvorix.core.views.popup.ScaInputPopup
import org.dorvorix.test.AppDriver
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Cards: order a plastic card, a virtual card, card settings, link, activation, PIN and ePIN, Google Pay. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class])
class CardsTest {

    @Before
    fun server() {
        StandInServer.start()
        SecretAnswerVerificationManager.resetSecretAnswer()
    }

    @After
    fun stopApp() = stopKoin()

    private lateinit var main: Activity

    /** Logs in as Anna Nowak and waits for home with her main account. */
    private fun logIn() {
        AppDriver.loginScreen().findViewById<View>(R.id.confirmButton).performClick()
        main = AppDriver.waitForActivity("MainActivity")
        waitForText("Main PLN")
    }

    private fun waitForText(text: String) = try {
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { text in it } }
    } catch (e: IllegalStateException) {
        throw AssertionError("\"$text\" not shown; the screen shows ${AppDriver.visibleTexts()}", e)
    }

    private fun findView(match: (View) -> Boolean): View? = AppDriver.findViews { it.isShown && match(it) }.firstOrNull()

    /** Taps the shown text [text]: its list row when it sits in a list, else the view or its clickable parent. */
    private fun tapText(text: String) {
        val view = try {
            AppDriver.waitFor { findView { it is TextView && it.text?.toString() == text } }
        } catch (e: IllegalStateException) {
            throw AssertionError("\"$text\" not shown; the screen shows ${AppDriver.visibleTexts()}", e)
        }
        var target: View = view
        while (true) {
            val parent = target.parent
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(target)
                parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                return
            }
            if (target.hasOnClickListeners() || parent !is View) break
            target = parent
        }
        target.performClick()
    }

    /** Answers the secret question popup (the seeded client accepts any answer). */
    private fun answerSecretQuestion() {
        val popup = AppDriver.waitFor { findView { it is ScaInputPopup } as ScaInputPopup? }
        popup.findViewById<FloatingLabelEditText>(R.id.password).setValue("Rex", true)
        popup.button2.performClick()
    }

    /** Opens the main account's settings from home and shows the card tab [tab] (1 plastic, 2 virtual). */
    private fun openCardTab(tab: Int) {
        main.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        val tabs = AppDriver.waitFor { findView { it is TabLayout } as TabLayout? }
        tabs.getTabAt(tab)!!.select()
    }

    private fun serverState() = JSONObject(StandInServer.merge("{}"))

    private fun account(id: Long) = serverState().getJSONArray("accounts").let { accounts ->
        (0 until accounts.length()).map { accounts.getJSONObject(it) }.first { it.getLong("id") == id }
    }

    @Test
    fun `plastic card settings show the card, copy its number, freeze it and cancel it`() {
        logIn()
        openCardTab(1)
        waitForText(main.getString(R.string.card_option_freeze))
        // The card's pictures come from the server; a long press on the card copies the full number.
        val side = AppDriver.waitFor { findView { it is CardSideView } }
        side.performLongClick()
        waitForText(main.getString(R.string.card_copied))
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("5375000000001234", clipboard.primaryClip!!.getItemAt(0).text.toString())

        tapText(main.getString(R.string.card_option_freeze))
        waitForText(main.getString(R.string.card_option_unfreeze))
        assertTrue(account(1001).getJSONObject("plasticCard").getBoolean("canUnblock"))

        tapText(main.getString(R.string.card_option_cancel))
        answerSecretQuestion()
        waitForText(main.getString(R.string.card_was_canceled))
        waitForText(main.getString(R.string.card_option_order_plastic))
        assertFalse(account(1001).getJSONObject("plasticCard").has("id"))
    }
}
