/*
 * Checks the top-up flows that start from the home screen's Top up button, against a freshly
 * started StandInServer for each test. openTopup logs in, keeps the main activity in main, and
 * waits on the NavController for the top-up destination; after that, the tests read views through
 * root and follow destinations with waitForDestination. Results are checked on the server, with
 * balance reading an account's stored balance before and after each top-up. Amounts move in
 * hundredths: 25.00 typed becomes 2500 credited. The card flows are driven by hand where
 * Robolectric stops: the WebView's client callbacks are called directly, and issuer pages are
 * posted to with postForm.
 */
package org.dorvorix.core

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import org.dorvorix.core.clean.feature.ui.topup.view.TopupDetailsView
import org.dorvorix.core.views.popup.ScaInputPopup
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.json.JSONObject
import org.dorvorix.test.AppDriver
import org.dorvorix.test.AppDriver.waitForText
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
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

/** Topping up from home's Top up button: the hub's tabs, card top-ups, bank details, Quick Pay, popular amounts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class])
class TopupTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    @After
    fun stopApp() {
        AppDriver.end()
        stopKoin()
    }

    /**
     * Set by openTopup; root and navController throw UninitializedPropertyAccessException if a
     * test uses them before openTopup.
     */
    private lateinit var main: Activity
    /**
     * A getter, so each use reads the decor view of the current main.
     */
    private val root get() = main.window.decorView

    /** Logs Anna Nowak in and taps Top up on the home screen. */
    private fun openTopup() {
        main = AppDriver.logIn()
        root.findViewById<View>(R.id.action_topup).performClick()
        // Waiting for the destination rather than for a view ensures that the click has actually
        // navigated.
        waitForDestination(R.id.topupFragment)
    }

    private fun navController(): NavController =
        ((main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * waitFor signals a timeout with IllegalStateException; it is turned into an AssertionError
     * that names the destination waited for, the current one, and the visible texts.
     */
    private fun waitForDestination(id: Int) = try {
        AppDriver.waitFor { navController().currentDestination?.takeIf { it.id == id } }
    } catch (e: IllegalStateException) {
        throw AssertionError("Not reached ${main.resources.getResourceEntryName(id)}; at ${navController().currentDestination}; texts ${AppDriver.visibleTexts()}", e)
    }

    /**
     * Waits until a TabLayout exists and has at least one tab, then gives the tab titles in order.
     */
    private fun tabs(): List<String> = AppDriver.waitFor {
        val tabLayout = AppDriver.findViews { it is TabLayout }.firstOrNull() as TabLayout?
        tabLayout?.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }?.takeIf { it.isNotEmpty() }
    }

    /**
     * Walks up the parent chain; a view counts as inside itself, and the walk ends false at the
     * first parent that is not a View.
     */
    private fun isInside(view: View, parent: View): Boolean =
        view === parent || (view.parent as? View)?.let { isInside(it, parent) } == true

    @Test
    fun `the top-up hub shows a tab for each top-up way the app config enables`() {
        // Turning this flag off leaves only the card and bank tabs.
        StandInServer.merge("""{"appConfig":{"params":{"payments":{"topUp":{"isQuickPayEnabledForPoles":false}}}}}""")
        openTopup()
        assertEquals(listOf("Card", "Bank"), tabs())
    }

    @Test
    fun `the bank tab copies a field of the client's own account details and shares them all`() {
        openTopup()
        AppDriver.clickText("Bank")
        // The card tab's currency field shows PLN too; the bank tab's PLN account is the client's.
        var account = AppDriver.waitFor {
            // A PLN label counts only if its parent's texts include the client's name.
            AppDriver.findViews { it is android.widget.TextView && it.text?.toString() == "PLN" && "Anna Nowak" in AppDriver.texts(it.parent as View) }.firstOrNull()
        }
        // The tap has to land on the clickable row that holds the label, so the loop climbs
        // parents until it finds one.
        while (!account.isClickable) account = account.parent as View
        account.performClick()
        waitForText("NRB")
        // The account number is the text shown right after the NRB label among the visible texts,
        // in order.
        val number = AppDriver.visibleTexts().let { it[it.indexOf("NRB") + 1] }
        // Spaces are removed first, because the number may be shown in groups.
        assertTrue(number, number.replace(" ", "").endsWith("1001"))
        AppDriver.clickText(number)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(number, clipboard.primaryClip!!.getItemAt(0).text.toString())
        AppDriver.clickText("Share")
        val chooser = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull { it.action == Intent.ACTION_CHOOSER } }
        // The chooser wraps the shared intent in EXTRA_INTENT, and the text to share is inside
        // that.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.startsWith("My bank details: \nAccount name: Anna Nowak\nNRB: $number"))
    }

    @Test
    fun `a popular amount chip fills the top-up amount`() {
        // The server sends the chips' amounts in hundredths: 1500 becomes the chip zł 15.00, and
        // 4250 becomes zł 42.50.
        StandInServer.merge("""{"popularTopupAmounts":{"985":[1500,4250]}}""")
        openTopup()
        val details = AppDriver.findViews { it is TopupDetailsView }.first() as TopupDetailsView
        fun chips() = AppDriver.findViews { it is Chip && isInside(it, details) }.map { it as Chip }
        AppDriver.waitFor { chips().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("zł 15.00", "zł 42.50"), chips().map { it.text.toString() })
        chips()[1].performClick()
        // Tapping the second chip sets the view's amount to 4250, which the field shows as 42.50.
        AppDriver.waitFor { details.amount?.takeIf { it == 4250L } }
        assertEquals("42.50", details.amountView.getValue().toString())
    }

    /** Types [value] into the popup's field and confirms it. */
    private fun answerPopup(value: String) {
        // The popup is found by its type, since the same ScaInputPopup asks for both the CVV and
        // the secret answer.
        val popup = AppDriver.waitFor { AppDriver.findViews { it is ScaInputPopup }.firstOrNull() as ScaInputPopup? }
        popup.findViewById<FloatingLabelEditText>(R.id.password).setValue(value, true)
        popup.button2.performClick()
    }

    private fun balance(accountId: Int): Long {
        val accounts = JSONObject(StandInServer.merge("{}")).getJSONArray("accounts")
        // first throws NoSuchElementException if no account has that id.
        return (0 until accounts.length()).map { accounts.getJSONObject(it) }.first { it.getInt("id") == accountId }.getLong("balance")
    }

    @Test
    fun `a saved card tops up after its CVV is asked, and a saved card can be removed`() {
        StandInServer.merge(
            """{"otherAccounts":[{"ownerPhone":"48600100200","accountId":2001,"accountName":"My other bank card",
               "maskedPan":"4111 **** **** 1111","subtype":"VISADIRECT"},
               {"ownerPhone":"48600100200","accountId":2050,"accountName":"Work card","maskedPan":"5500 **** **** 0004",
               "subtype":"PAYVECTOR"}]}"""
        )
        // The balance is read before the top-up so the test can compare it afterwards.
        val before = balance(1001)
        openTopup()
        waitForText("Work card")
        val details = AppDriver.findViews { it is TopupDetailsView }.first() as TopupDetailsView
        // 25.00 typed is credited as 2500 hundredths; the assertion below expects a net rise of
        // 2475.
        details.amountView.setValue("25.00", true)
        root.findViewById<View>(R.id.continueButton).performClick()
        waitForText(main.getString(R.string.request_source_account_card_cvv_notification))
        val cvvPopup = AppDriver.findViews { it is ScaInputPopup }.first()
        // The popup's password field is labelled CVV, which shows it is asking for the card's
        // code.
        assertEquals("CVV", cvvPopup.findViewById<FloatingLabelEditText>(R.id.password).labelText?.toString())
        answerPopup("123")
        waitForText(main.getString(R.string.successfull_transaction_notification_message))
        assertEquals(before + 2500 - 25, balance(1001))

        // The card list is opened by navigating straight to it, not through a button.
        navController().navigate(R.id.action_topupFragment_to_selectCardFragment)
        waitForText("My other bank card")
        val remove = AppDriver.findViews { it.id == R.id.removeCardButton }
        // The first remove button belongs to the first card listed, which the test expects to be
        // the one named in the message below.
        remove[0].performClick()
        // Removing a card asks for the secret answer.
        answerPopup("Rex")
        waitForText(main.getString(R.string.close_3rd_card_popup, "My other bank card"))
        // Only name labels whose grandparent is a RecyclerView are counted, so labels of the same
        // id elsewhere on the screen are left out.
        assertEquals(listOf("Work card"), AppDriver.findViews { it.id == R.id.accountNameTextView && it.parent.parent.let { p -> p is androidx.recyclerview.widget.RecyclerView } }
            .map { (it as android.widget.TextView).text.toString() })
    }

    /** Posts [form] to [url] as the WebView does (a form's submit, a redirect followed); gives the page. */
    private fun postForm(url: String, form: String = ""): String {
        // HttpURLConnection follows a redirect by default, so the page returned is the one at the
        // end of the chain.
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        // Anything but 200 fails the test before the body is read.
        assertEquals(200, connection.responseCode)
        return connection.inputStream.bufferedReader().readText()
    }

    @Test
    fun `a saved shop card tops up after the client's secret answer`() {
        StandInServer.merge(
            """{"otherAccounts":[{"ownerPhone":"48600100200","accountId":2060,"accountName":"Shop card",
               "maskedPan":"4000 **** **** 0002","subtype":"ECARD"}]}"""
        )
        // This card type asks for the secret answer instead of a CVV.
        val before = balance(1001)
        openTopup()
        waitForText("Shop card")
        (AppDriver.findViews { it is TopupDetailsView }.first() as TopupDetailsView).amountView.setValue("20.00", true)
        root.findViewById<View>(R.id.continueButton).performClick()
        answerPopup("Rex")
        waitForText(main.getString(R.string.successfull_transaction_notification_message))
        // 20.00 typed is credited as 2000, and the expected net rise is 1980.
        assertEquals(before + 2000 - 20, balance(1001))
    }

    /** Types [text] into [field] as a user does: taps it, types, and goes on with the keyboard's Next, which ends its input. */
    private fun type(field: FloatingLabelEditText, text: String) {
        field.startInput()
        field.setValue(text, true)
        // The editor action goes to the inner input widget, as the keyboard would send it.
        field.inputWidget.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT)
    }

    /**
     * Types 30.00 as the amount, then opens the new card's form from the card tab (the client has a saved card, so
     * it opens from its button) and types [pan] and the card's other details into it.
     */
    private fun fillNewCard(pan: String) {
        // The add-card button appears only once the saved cards are loaded; the wait holds until
        // it is shown.
        AppDriver.waitFor { root.findViewById<View>(R.id.addCardButton)?.takeIf { it.isShown } }
        // The amount is typed before the form opens, and the later top-up checks expect 30.00
        // credited as 3000.
        type((AppDriver.findViews { it is TopupDetailsView }.first() as TopupDetailsView).amountView, "30.00")
        root.findViewById<View>(R.id.addCardButton).performClick()
        // The form shows inline on the card tab, and its fields are searched only within it.
        val card = AppDriver.waitFor { root.findViewById<View>(R.id.addCardView)?.takeIf { it.isShown } }
        type(card.findViewById(R.id.name), "Travel card")
        type(card.findViewById(R.id.pan), pan)
        type(card.findViewById(R.id.expirationDate), "12/29")
        type(card.findViewById(R.id.cvv), "123")
    }

    @Test
    fun `a mistyped card number is refused before any top-up`() {
        val before = balance(1001)
        openTopup()
        // This number differs from the next test's accepted number only in its last digit.
        fillNewCard("5555555555554443")
        // Each of the new card's fields says what it asks for.
        val card = root.findViewById<View>(R.id.addCardView)
        assertTrue(AppDriver.texts(card).containsAll(listOf("Card name", "Card number", "Expiry date", "CVV")))
        root.findViewById<View>(R.id.continueButton).performClick()
        waitForText(main.getString(R.string.card_number_is_invalid_error))
        // The refusal keeps the client on the top-up screen, and the balance stays unchanged.
        assertEquals(R.id.topupFragment, navController().currentDestination!!.id)
        assertEquals(before, balance(1001))
    }

    @Test
    fun `a new card's top-up passes the issuer's 3-D Secure challenge and the account is credited`() {
        val before = balance(1001)
        openTopup()
        fillNewCard("5555555555554444")
        root.findViewById<View>(R.id.continueButton).performClick()
        waitForDestination(R.id.topupMoneySendThreeDSecureFragment)
        // The 3-D Secure screen holds a WebView; the test drives it through its client's
        // callbacks.
        val webView = AppDriver.waitFor { AppDriver.findViews { it is android.webkit.WebView }.firstOrNull() as android.webkit.WebView? }
        // The 3-D Secure method page's script takes the WebView to the callback exit address.
        val exitUrl = navController().currentBackStackEntry!!.arguments!!.getString("tdsCallbackExitUrl")!!
        // Robolectric's WebView runs no script, so the test calls the client's onPageFinished
        // itself with the exit address.
        org.robolectric.Shadows.shadowOf(webView).webViewClient.onPageFinished(webView, exitUrl)
        val form = AppDriver.waitFor {
            // The confirmation form is put into the WebView with loadData; lastLoadData gives that
            // markup, which is matched by its wording.
            org.robolectric.Shadows.shadowOf(webView).lastLoadData?.data?.takeIf { "Confirm the top-up of 30.00" in it }
        }
        // The first action attribute in the form gives the address to post the confirmation to.
        val confirmUrl = Regex("action=\"([^\"]+)\"").find(form)!!.groupValues[1]
        postForm(confirmUrl)
        // Reporting the confirmation page as finished lets the app go on to check the result.
        org.robolectric.Shadows.shadowOf(webView).webViewClient.onPageFinished(webView, confirmUrl)
        waitForText(main.getString(R.string.successfull_transaction_notification_message))
        // The account gains 3000 and loses 30, the same net change as in the method-page flow.
        assertEquals(before + 3000 - 30, balance(1001))
    }

    @Test
    fun `a new card's top-up is confirmed on its issuer's 3-D Secure page and the account is credited`() {
        val before = balance(1001)
        openTopup()
        fillNewCard("4012888888881881")
        root.findViewById<View>(R.id.continueButton).performClick()
        // This card takes the issuer-page flow, so the app navigates to a different fragment than
        // in the previous test.
        waitForDestination(R.id.topupThreeDSecureFragment)
        val args = navController().currentBackStackEntry!!.arguments!!
        val webView = AppDriver.waitFor { AppDriver.findViews { it is android.webkit.WebView }.firstOrNull() as android.webkit.WebView? }
        // The WebView posts the top-up to the issuer's page; the client confirms there, whose form posts to the
        // term address, which sends the WebView on to the success page.
        fun encoded(name: String) = java.net.URLEncoder.encode(args.getString(name)!!, "UTF-8")
        // Posts what the WebView would post: PaReq, TermUrl and MD.
        val page = postForm(args.getString("acsUrl")!!, "PaReq=${encoded("paReq")}&TermUrl=${encoded("termUrl")}&MD=${encoded("md")}")
        assertTrue(page, "Confirm the top-up of 30.00 with 4012 **** **** 1881" in page)
        // The issuer page's form action is the term address; posting MD there completes the
        // payment on the server.
        postForm(Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1], "MD=${encoded("md")}")
        // Reporting the success page as finished ends the flow in the app.
        org.robolectric.Shadows.shadowOf(webView).webViewClient.onPageFinished(webView, args.getString("successUrl"))
        waitForText(main.getString(R.string.successfull_transaction_notification_message))
        assertEquals(before + 3000 - 30, balance(1001))
    }

    @Test
    fun `a Quick Pay top-up goes through the provider page and the account is credited`() {
        val before = balance(1001)
        openTopup()
        AppDriver.clickText("Quick Pay")
        // Waits until the provider list is shown.
        waitForText("mBank")
        // The pager holds the card page first, then the Quick Pay page.
        val details = AppDriver.findViews { it is TopupDetailsView }.last() as TopupDetailsView
        (AppDriver.findViews { it is Chip && isInside(it, details) }.first() as Chip).performClick()
        // Waits until the details show 0.50, after the chip has been tapped.
        AppDriver.waitFor { AppDriver.texts(details).takeIf { "0.50" in it.joinToString() } }
        AppDriver.clickText("mBank")
        waitForDestination(R.id.quickPayTopupFragment)
        // The return address is passed in the navigation arguments; the provider page would send
        // the WebView back to it.
        val returnUrl = navController().currentBackStackEntry!!.arguments!!.getString("returnUrl")!!
        val webView = AppDriver.waitFor { AppDriver.findViews { it is android.webkit.WebView }.firstOrNull() as android.webkit.WebView? }
        // onPageStarted with the return address stands for the provider's redirect back, and the
        // app then checks the payment.
        org.robolectric.Shadows.shadowOf(webView).webViewClient.onPageStarted(webView, returnUrl, null)
        waitForText(main.getString(R.string.successfull_transaction_notification_message))
        // The account gains 5000 and loses 50.
        assertEquals(before + 5000 - 50, balance(1001))
    }
}
