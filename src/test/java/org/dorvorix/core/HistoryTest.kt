package org.dorvorix.core

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import org.dorvorix.core.gcm.PushListenerService
import org.dorvorix.core.activity.requestmoney.RequestMoneyActivity
import org.dorvorix.core.activity.sendmoney.SendMoneyActivity
import org.dorvorix.core.activity.sendmoney.SendRequestedDipTransferContainerActivity
import org.dorvorix.core.clean.feature.ui.home.view.AlertBellView
import org.dorvorix.core.clean.feature.ui.topup.view.TopupDetailsView
import org.dorvorix.test.AppDriver
import org.dorvorix.test.AppDriver.logIn
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePdfRenderer
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RobolectricTestRunner

/** Transactions, receipts, notifications and pushes of the stand-in server's client Anna Nowak. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class, DevicePdfRenderer::class, DevicePdfRenderer.Page::class])
class HistoryTest {

    /** The main PLN account's history for the run: two card payments. */
    private val history = """
        {"id": 7101, "accountId": 1001, "typeName": "CARD_TRAN", "finType": "D", "amount": 1733, "ccyId": 985,
         "feeAmount": null, "stateId": 100, "stateName": "Done", "fullName": "Bakery Run 42", "place": "Warsaw",
         "date": "2026-12-15T07:10:00+0000"},
        {"id": 7102, "accountId": 1001, "typeName": "CARD_TRAN", "finType": "D", "amount": 460, "ccyId": 985,
         "feeAmount": null, "stateId": 100, "stateName": "Done", "fullName": "Tram Ticket 9", "place": "Krakow",
         "note": "Line 52", "date": "2026-12-14T06:40:00+0000"}"""

    /**
     * Runs before each test, so every test starts with the same two card payments in the server's
     * history.
     */
    @Before
    fun server() {
        StandInServer.start()
        // The history text is a bare run of objects without brackets, so it is wrapped in an array
        // here; later tests splice it the same way ahead of an extra transaction.
        StandInServer.merge("""{"history": [$history]}""")
    }

    /**
     * Runs after each test, even a failed one, so one test's app and dependency graph never leak
     * into the next.
     */
    @After
    fun stopApp() {
        // Ends the app that AppDriver started before Koin is torn down.
        AppDriver.end()
        // Clears the global Koin context that the app starts; otherwise the next test's
        // application start would find a context already running.
        stopKoin()
    }

    /**
     * Matches by substring, so an amount such as 17.33 is found inside a longer label as well.
     */
    private fun shown(text: String) = AppDriver.visibleTexts().any { text in it }

    /** The texts of the page the details pager shows. */
    private fun currentPageTexts(): List<String> {
        // With no pager on screen yet, the function returns an empty list, so a caller's waitFor
        // keeps polling instead of failing on a cast.
        val pager = AppDriver.findViews { it.id == R.id.detailsPager }.firstOrNull() as ViewPager2? ?: return emptyList()
        // ViewPager2 keeps its pages in an internal RecyclerView that is its first child.
        val pages = pager.getChildAt(0) as RecyclerView
        // The page is looked up by the pager's current position; a page not laid out yet also
        // gives an empty list.
        val page = pages.layoutManager?.findViewByPosition(pager.currentItem) ?: return emptyList()
        return AppDriver.texts(page)
    }

    private fun openDetailsOf(merchant: String) {
        logIn()
        // Waits for the merchant's text before clicking it, so the click never misses a list that
        // is still loading.
        AppDriver.waitFor { shown(merchant).takeIf { it } }
        AppDriver.clickText(merchant)
        // Returns only once the pager's current page shows that merchant, so callers start on the
        // transaction's own page.
        AppDriver.waitFor { currentPageTexts().takeIf { texts -> texts.any { merchant in it } } }
    }

    /**
     * A notification of the stand-in's client for the run, as the server keeps it: [typeId] 10 is a DiP transfer, 50 a
     * card payment to authorize (3-D Secure), 55 an ASPSP authentication; [amount] in minor units; [extra] more fields.
     */
    private fun notification(n: Int, typeId: Int, name: String, actions: String, amount: Int, extra: String = "") =
        """{"ownerPhone": "48600100200", "notifyId": ${9100 + n}, "typeId": $typeId, "detailsRef": "$typeId;${9100 + n}",
        "tranId": ${8100 + n}, "priority": 0, "notifyTypeName": "DIP_TRANSFER", "fullName": "$name", "amount": $amount,
        "ccyId": 985, "finType": "C", "stateId": ${if (actions == "") 100 else 50}, "stateName": "Waiting",
        "avlActions": "$actions", "isRead": false, "date": "2026-12-15T1$n:00:00+0000" $extra}"""

    /**
     * The client's notifications for the run; the home page's notifications permission is granted, so no rationale
     * popup covers the list.
     */
    private fun serveNotifications(vararg items: String) {
        // The given JSON objects are joined with commas into the server's notifications array for
        // the run.
        StandInServer.merge("""{"notifications": [${items.joinToString()}]}""")
        // Granted through Robolectric's application shadow before any caller opens the home page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Signs in and opens the notifications list from the home page's bell; gives the main activity. */
    private fun openNotifications(main: Activity = logIn()): Activity {
        // The default argument signs in on the first opening; tests that go back and reopen pass
        // the activity they already have, so they do not sign in twice.
        val bell = AppDriver.waitFor { AppDriver.findViews { it is AlertBellView }.firstOrNull() }
        bell.performClick()
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.notificationsRecycler }.firstOrNull() }
        // The title check confirms that the notifications screen is shown, and not merely that a
        // recycler with that id exists.
        assertEquals(main.getString(R.string.notifications), AppDriver.toolbarTitle(main))
        return main
    }

    /** The notifications list's row that shows [name]. */
    private fun rowOf(name: String): View? =
        AppDriver.findViews { it is android.widget.TextView && it.text?.toString() == name }.firstNotNullOfOrNull { text ->
            generateSequence(text) { it.parent as? View }.firstOrNull { (it.parent as? View)?.id == R.id.notificationsRecycler }
        }

    /** The texts of the action buttons of the row that shows [name]. */
    private fun buttonsOf(name: String): List<String> =
        rowOf(name)?.findViewById<View>(R.id.actionButtonsContainer)?.let { AppDriver.texts(it) }.orEmpty()

    /** Taps the action button [label] of the row that shows [name]. */
    private fun tapButtonOf(name: String, label: String) {
        // Waits until the row exists and already offers the label, because buttons can appear
        // after the row is bound; the row found then scopes the label search below.
        val row = AppDriver.waitFor { rowOf(name)?.takeIf { label in buttonsOf(name) } }
        // Several rows can show the same label, so only the text view that has the row among its
        // ancestors is taken.
        val button = AppDriver.findViews { it is android.widget.TextView && it.text?.toString() == label }
            .first { candidate -> generateSequence(candidate) { it.parent as? View }.any { it === row } }
        // The label's text view may not take clicks itself, so the click goes to the view itself
        // or to its nearest clickable ancestor.
        generateSequence(button) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /** A push from the bank's messaging to the signed-in client, as Firebase hands it to the app's service. */
    private fun push(type: String, alert: String, id: String) {
        // The data bundle carries the push type, the client's phone, the alert text and an id;
        // each test gives its push its own id.
        val data = Bundle().apply {
            putString("type", type)
            putString("mainPhone", "48600100200")
            putString("alert", alert)
            putString("pushMessageId", id)
        }
        // The service is built through Robolectric and called directly with a RemoteMessage made
        // from the bundle, so no messaging connection is involved.
        Robolectric.buildService(PushListenerService::class.java).create().get().onMessageReceived(RemoteMessage(data))
    }

    /**
     * A missing row counts as read, because the safe-call chain yields null and null is not
     * VISIBLE.
     */
    private fun unread(name: String) = rowOf(name)?.findViewById<View>(R.id.unreadIcon)?.visibility == View.VISIBLE

    /**
     * Resolves a string resource against the application, which keeps expected texts in step with
     * the app's own wording.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The notification the server keeps under [notifyId]. */
    private fun serverNotification(notifyId: Int): JSONObject {
        // Merging an empty object adds nothing and returns the server's state as JSON, which is
        // how these tests read back what the server keeps.
        val all = JSONObject(StandInServer.merge("{}")).getJSONArray("notifications")
        // For example, notification(1, ...) is kept under 9100 + 1 = 9101; first throws when no
        // notification has the id, which fails the test.
        return (0 until all.length()).map { all.getJSONObject(it) }.first { it.getInt("notifyId") == notifyId }
    }

    /**
     * Checks the home page against the history merged in before the test.
     */
    @Test
    fun `the home page of the main account lists its history from the server`() {
        val main = logIn()
        // Waits for the older payment, the second entry in the history, before reading all texts
        // once.
        val texts = AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Tram Ticket 9" in it } }
        assertTrue(texts.toString(), "Bakery Run 42" in texts)
        // Amounts are kept in minor units: 1733 shows as 17.33 and 460 as 4.60.
        assertTrue(texts.toString(), "17.33" in texts && "4.60" in texts)
        // A merchant absent from the merged history must not show, so the list comes from the
        // server and not from other data.
        assertFalse(texts.toString(), "Coffee House" in texts)
    }

    /**
     * Checks the drawer's dashboard entry and the details pager it opens.
     */
    @Test
    fun `the drawer's dashboard pages through the shown account's history from its newest transaction`() {
        val main = logIn()
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Tram Ticket 9" in it } }
        // Fires the drawer item through its menu directly, without opening the drawer.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.mi_dashboard, 0)
        AppDriver.waitForActivity("DetailsContainerActivity")
        // The first page shown is the later-dated of the two payments.
        val page = AppDriver.waitFor { currentPageTexts().takeIf { texts -> texts.any { "Bakery Run 42" in it } } }
        assertTrue(page.toString(), page.any { "17.33" in it })
        val pager = AppDriver.findViews { it.id == R.id.detailsPager }.first() as ViewPager2
        // The pager holds one page per history entry, two here.
        assertEquals(2, pager.adapter!!.itemCount)
    }

    /**
     * Checks the receipt screen and the intent that shares the receipt.
     */
    @Test
    fun `the receipt of a transaction is shown as a picture of its PDF and shared through the file provider`() {
        openDetailsOf("Tram Ticket 9")
        AppDriver.clickText(RuntimeEnvironment.getApplication().getString(R.string.action_transaction_receipt_title))
        val image = AppDriver.waitFor {
            (AppDriver.findViews { it.id == R.id.receiptImage }.firstOrNull() as ImageView?)?.takeIf { it.drawable != null }
        }
        // A positive intrinsic width shows that the receipt was drawn into an image and not left
        // as an empty drawable.
        assertTrue(image.drawable.intrinsicWidth > 0)
        AppDriver.clickText(RuntimeEnvironment.getApplication().getString(R.string.trn_receipt_share))
        // The share goes out as a chooser, and the real send intent sits inside it as
        // EXTRA_INTENT.
        val chooser = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull() }
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The stream is a content URI under the app's file provider, not a file path.
        assertEquals("org.dorvorix.core.fileprovider", uri.authority)
        // The provider's "receipts" path is filesDir/receipts.
        val pdf = java.io.File(RuntimeEnvironment.getApplication().filesDir, uri.path!!).readBytes()
        // ISO-8859-1 maps every byte to one char, so binary PDF bytes decode without error and the
        // header and merchant name can be searched as text.
        val text = String(pdf, Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF") && "Tram Ticket 9" in text)
    }

    /**
     * Checks the system notification that a transfer push posts.
     */
    @Test
    fun `a transfer push for the signed-in client posts a system notification with its alert`() {
        val main = logIn()
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Tram Ticket 9" in it } }
        // The alert text given here is expected back as the posted notification's content text.
        push("trnconfirm", "You received 99.00 zl from Ola", "run-1")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Robolectric's NotificationManager shadow keeps what was posted; the test waits until the
        // first notification is there.
        val posted = AppDriver.waitFor { shadowOf(manager).allNotifications.firstOrNull() }
        assertEquals("You received 99.00 zl from Ola", shadowOf(posted).contentText.toString())
    }

    /**
     * Declines one of two transfer notifications and checks the list read again from the server.
     */
    @Test
    fun `declining a money request from the notifications list leaves it without actions`() {
        serveNotifications(
            notification(2, 10, "Piotr Zielinski", "R;AR;", 1250, """, "finType": "D", "requesterPhone": "44700900124""""),
            notification(1, 10, "Ewa Lis", "R;A;", 3300)
        )
        val main = openNotifications()
        // Waits for the request's row before tapping, because the list loads asynchronously.
        AppDriver.waitFor { rowOf("Piotr Zielinski") }
        // The decline asks for confirmation, which the next line gives through the dialog's
        // confirm button.
        tapButtonOf("Piotr Zielinski", string(R.string.notification_item_reject_button))
        AppDriver.clickText(string(R.string.button_confirm))
        // The row leaving the list marks the decline as done.
        AppDriver.waitFor { (rowOf("Piotr Zielinski") == null).takeIf { it } }
        // The list read again from the server: the request is handled and offers no buttons.
        main.onBackPressed()
        // Reopening reads the list from the server again, with the activity that is already signed
        // in.
        openNotifications(main)
        AppDriver.waitFor { rowOf("Piotr Zielinski") }
        // The declined request comes back without buttons, while the other row keeps its reject
        // button, so the decline touched only one notification.
        assertEquals(emptyList<String>(), buttonsOf("Piotr Zielinski"))
        assertTrue(string(R.string.notification_item_reject_button) in buttonsOf("Ewa Lis"))
    }

    /**
     * Accepts a transfer in the main account's currency.
     */
    @Test
    fun `accepting a transfer from the notifications list credits it to the default account of its currency`() {
        // An amount of 3300 minor units is 33.00.
        serveNotifications(notification(1, 10, "Ewa Lis", "R;A;", 3300))
        openNotifications()
        tapButtonOf("Ewa Lis", string(R.string.notification_item_accept_button))
        AppDriver.clickText(string(R.string.button_confirm))
        // A notification carries the currency's id and symbol, no code.
        val credited = RuntimeEnvironment.getApplication().getString(R.string.accept_notification_result_text, "", "33.00", "Main PLN")
        // The expected result text is the app's own string with an empty symbol, 33.00 and the
        // account name; the test waits until it is shown.
        AppDriver.waitFor { shown(credited).takeIf { it } }
        // After the accept, the row's buttons disappear without reopening the list.
        AppDriver.waitFor { buttonsOf("Ewa Lis").takeIf { it.isEmpty() } }
    }

    /**
     * Checks that notifications are marked read on sight and by the mark-all action.
     */
    @Test
    fun `a notification without actions is marked read on sight and the broom marks the others read`() {
        // The first notification has actions and the second none; with empty actions the helper
        // sets stateId 100 instead of 50.
        serveNotifications(notification(2, 10, "Ewa Lis", "R;A;", 3300), notification(1, 10, "Jan Wrona", "", 700))
        openNotifications()
        // The notification without actions loses its unread icon with no tap at all.
        AppDriver.waitFor { rowOf("Jan Wrona")?.takeIf { !unread("Jan Wrona") } }
        // The notification that still has actions stays unread after being seen.
        assertTrue(unread("Ewa Lis"))
        // The mark-all-read toolbar item is clicked as a view found by its id.
        AppDriver.findViews { it.id == R.id.action_mark_all_as_read }.first().performClick()
        AppDriver.waitFor { rowOf("Ewa Lis")?.takeIf { !unread("Ewa Lis") } }
    }

    /**
     * Accepts a 3-D Secure card payment and checks the return to the merchant.
     */
    @Test
    fun `accepting a card payment's 3-D Secure authorization returns to the merchant's address`() {
        serveNotifications(notification(1, 50, "Shop Example", "R;A;", 4999, """, "merchantUrl": "https://shop.example/return/8101""""))
        openNotifications()
        tapButtonOf("Shop Example", string(R.string.notification_item_accept_button))
        // Accepting ends in an ACTION_VIEW intent; filtering by that action skips any other intent
        // the app sent.
        val view = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://shop.example/return/8101", view.dataString)
        // The row stays in the list, now without buttons.
        AppDriver.waitFor { rowOf("Shop Example")?.takeIf { buttonsOf("Shop Example").isEmpty() } }
    }

    /**
     * Approves an ASPSP authentication and checks the list read again from the server.
     */
    @Test
    fun `approving an ASPSP authentication removes its buttons for good`() {
        // notification(0, ...) gets notifyId 9100, so the two notifications differ; the second
        // shows that the other rows keep their actions.
        serveNotifications(notification(1, 55, "Open Bank API", "R;A;", 0), notification(0, 10, "Ewa Lis", "R;A;", 3300))
        val main = openNotifications()
        tapButtonOf("Open Bank API", string(R.string.notification_item_accept_button))
        // The approved row leaves the list at once.
        AppDriver.waitFor { (rowOf("Open Bank API") == null).takeIf { it } }
        main.onBackPressed()
        openNotifications(main)
        AppDriver.waitFor { rowOf("Open Bank API") }
        // Back in the list read again, the authentication shows no buttons.
        assertEquals(emptyList<String>(), buttonsOf("Open Bank API"))
        assertTrue(string(R.string.notification_item_accept_button) in buttonsOf("Ewa Lis"))
    }

    /**
     * Accepts an invitation to share an account.
     */
    @Test
    fun `accepting an invitation to share an account adds the account to home`() {
        // extra adds the type name and the id of the account to share.
        serveNotifications(notification(1, 20, "Jan Wrona", "A;D;", 0, """, "notifyTypeName": "ACCOUNT_SHARING", "accountId": 1003"""))
        val main = openNotifications()
        tapButtonOf("Jan Wrona", string(R.string.notification_item_accept_button))
        // The answered invitation leaves the list.
        AppDriver.waitFor { (rowOf("Jan Wrona") == null).takeIf { it } }
        // Back on home, the shared account must appear by its name.
        main.onBackPressed()
        // The invitation was to John Smith's pound account.
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Main GBP" in it } }
    }

    /**
     * Declines an invitation to share an account.
     */
    @Test
    fun `declining an invitation to share an account leaves the account unshared and the invitation without buttons`() {
        serveNotifications(notification(1, 20, "Jan Wrona", "A;D;", 0, """, "notifyTypeName": "ACCOUNT_SHARING", "accountId": 1003"""))
        val main = openNotifications()
        tapButtonOf("Jan Wrona", string(R.string.notification_item_reject_button))
        AppDriver.waitFor { (rowOf("Jan Wrona") == null).takeIf { it } }
        // The invitation is read back under 9101, from n = 1, and the server must keep it
        // declined.
        assertEquals("Declined", serverNotification(9101).getString("stateName"))
        // Reads the account with id 1003 from the server's whole state.
        val pound = JSONObject(StandInServer.merge("{}")).getJSONArray("accounts").let { all ->
            (0 until all.length()).map { all.getJSONObject(it) }.first { it.getInt("id") == 1003 }
        }
        // The client's phone must appear nowhere in the account's sharedWith; an absent list
        // counts as empty.
        assertFalse(pound.toString(), "48600100200" in pound.optJSONArray("sharedWith")?.toString().orEmpty())
        // The list read again from the server: the invitation is answered and offers no buttons.
        main.onBackPressed()
        // Reopening reads the list from the server again, so the answered state shows on screen
        // too.
        openNotifications(main)
        AppDriver.waitFor { rowOf("Jan Wrona") }
        assertEquals(emptyList<String>(), buttonsOf("Jan Wrona"))
    }

    /**
     * Declines a 3-D Secure card payment.
     */
    @Test
    fun `declining a card payment's 3-D Secure authorization cancels the payment and returns to the merchant's address`() {
        serveNotifications(notification(1, 50, "Shop Example", "R;A;", 4999, """, "merchantUrl": "https://shop.example/return/8101""""))
        openNotifications()
        tapButtonOf("Shop Example", string(R.string.notification_item_reject_button))
        // A decline also sends the client back to the merchant's address through ACTION_VIEW.
        val view = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://shop.example/return/8101", view.dataString)
        AppDriver.waitFor { rowOf("Shop Example")?.takeIf { buttonsOf("Shop Example").isEmpty() } }
        // The server keeps the payment's notification cancelled, under 9101.
        assertEquals("Cancelled", serverNotification(9101).getString("stateName"))
    }

    /**
     * Checks the refusal of an action on a notification that was already handled elsewhere.
     */
    @Test
    fun `a 3-D Secure authorization answered meanwhile on another device is refused with the bank's message`() {
        serveNotifications(notification(1, 50, "Shop Example", "R;A;", 4999, """, "merchantUrl": "https://shop.example/return/8101""""))
        openNotifications()
        // Waits for the buttons before the server changes, so the list on screen was loaded with
        // actions.
        AppDriver.waitFor { buttonsOf("Shop Example").takeIf { it.isNotEmpty() } }
        // The payment is authorized elsewhere while the list still offers its buttons.
        StandInServer.merge("""{"notifications": [${notification(1, 50, "Shop Example", "", 4999)}]}""")
        // The tap uses the stale buttons; the replacement on the server has empty actions, which
        // the helper stores with stateId 100.
        tapButtonOf("Shop Example", string(R.string.notification_item_accept_button))
        // The expected text is the server's message, not an app string.
        AppDriver.waitFor { shown("The notification has already been handled.").takeIf { it } }
        // After the refusal the row stays but offers no buttons.
        AppDriver.waitFor { rowOf("Shop Example")?.takeIf { buttonsOf("Shop Example").isEmpty() } }
        // No ACTION_VIEW was sent, so the refusal keeps the client in the app.
        assertTrue(AppDriver.otherIntents.none { it.action == Intent.ACTION_VIEW })
    }

    /**
     * Declines an ASPSP authentication.
     */
    @Test
    fun `declining an ASPSP authentication removes it from the list and the bank keeps it declined`() {
        serveNotifications(notification(1, 55, "Open Bank API", "R;A;", 0))
        openNotifications()
        tapButtonOf("Open Bank API", string(R.string.notification_item_reject_button))
        AppDriver.waitFor { (rowOf("Open Bank API") == null).takeIf { it } }
        // Read back under 9101, the authentication is declined on the server as well.
        assertEquals("Declined", serverNotification(9101).getString("stateName"))
    }

    /**
     * Accepts a transfer in another currency by opening a new account for it.
     */
    @Test
    fun `accepting a transfer in a currency without an account into a new account opens the account with it`() {
        // ccyId in extra gives a currency the client holds no account in; 2000 minor units is
        // 20.00.
        serveNotifications(notification(1, 10, "Tom Baker", "R;CA;AWC;", 2000, """, "ccyId": 826"""))
        val main = openNotifications()
        // The first accept shows the choices as buttons on the same row, hence the second
        // tapButtonOf.
        tapButtonOf("Tom Baker", string(R.string.notification_item_accept_button))
        // Accepting asks where to: a new account in pounds, or a conversion.
        tapButtonOf("Tom Baker", string(R.string.notification_item_create_and_accept_button))
        // Expected warning: the new account's name, the currency code three times and a 0.00 fee.
        val warning = RuntimeEnvironment.getApplication()
            .getString(R.string.accept_transaction_and_create_account_warning, "GBP account", "GBP", "GBP", "0.00")
        AppDriver.waitFor { shown(warning).takeIf { it } }
        AppDriver.clickText(string(R.string.button_confirm))
        // Once confirmed, the row keeps no buttons.
        AppDriver.waitFor { rowOf("Tom Baker")?.takeIf { buttonsOf("Tom Baker").isEmpty() } }
        main.onBackPressed()
        // Home then lists the new account by its name.
        val texts = AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "GBP account" in it } }
        // The new account shows the 20.00 that was accepted.
        assertTrue(texts.toString(), texts.any { "20.00" in it })
    }

    /**
     * Accepts a transfer in another currency by converting it.
     */
    @Test
    fun `accepting a transfer in a currency without an account converts it into the main account`() {
        // Here the only accept choice offered is the conversion.
        serveNotifications(notification(1, 10, "Tom Baker", "R;AWC;", 2000, """, "ccyId": 826"""))
        openNotifications()
        tapButtonOf("Tom Baker", string(R.string.accept_with_conversion))
        // 20.00 GBP at the stand-in's 5.0 PLN a pound.
        val offer = RuntimeEnvironment.getApplication()
            .getString(R.string.accept_with_conversion_message, "100.00", "PLN", "Main PLN", "5.0", "0.00", "PLN")
        // Worked offer: 20.00 at 5.0 gives 100.00 PLN into the main PLN account, with a 0.00 fee.
        AppDriver.waitFor { shown(offer).takeIf { it } }
        // Accepting the offer is what ends the row's actions.
        AppDriver.clickText(string(R.string.button_accept))
        AppDriver.waitFor { rowOf("Tom Baker")?.takeIf { buttonsOf("Tom Baker").isEmpty() } }
    }

    /**
     * Accepts a money request.
     */
    @Test
    fun `accepting a money request opens the DiP transfer screen with the transfer it asks for`() {
        // The request is a debit with the requester's phone and a note, all of which the transfer
        // screen must carry.
        serveNotifications(notification(1, 10, "Piotr Zielinski", "R;AR;", 1250,
            """, "finType": "D", "requesterPhone": "44700900124", "note": "Concert tickets""""))
        openNotifications()
        tapButtonOf("Piotr Zielinski", string(R.string.notification_item_accept_button))
        // waitForActivity finds the activity by its simple class name; the cast gives access to
        // the model it was started with.
        val transfer = AppDriver.waitForActivity("SendRequestedDipTransferContainerActivity") as SendRequestedDipTransferContainerActivity
        AppDriver.waitFor { AppDriver.texts(transfer.window.decorView).takeIf { string(R.string.dip_transfer) in it } }
        val requested = transfer.requestedDipModel!!
        // The 1250 minor units come through unchanged, with no conversion.
        assertEquals(1250L, requested.destCurrencyAmount!!.amount)
        // The requester's phone is stored without a plus, and the transfer's contact gets the
        // leading plus.
        assertEquals("+44700900124", requested.contactData!!.phoneNumber)
        assertEquals("Concert tickets", requested.paymentNote)
    }

    /**
     * Checks the details page opened from a notification.
     */
    @Test
    fun `tapping a notification opens the details pager on its page with the server's details`() {
        // Three notifications, each with its own note, so the page can be told apart from its
        // neighbours.
        serveNotifications(
            notification(3, 10, "Ewa Lis", "R;A;", 3300, """, "note": "Birthday gift""""),
            notification(2, 10, "Jan Wrona", "", 700, """, "note": "Rent December""""),
            notification(1, 10, "Tom Baker", "", 900, """, "note": "Football club"""")
        )
        openNotifications()
        // Clicks the middle notification.
        AppDriver.clickText("Jan Wrona")
        val page = AppDriver.waitFor { currentPageTexts().takeIf { texts -> texts.any { "Rent December" in it } } }
        assertTrue(page.toString(), "Jan Wrona" in page)
        // Only the tapped notification's page is current; neighbours may be laid out but are left
        // out of currentPageTexts.
        assertFalse(page.toString(), page.any { "Ewa Lis" in it || "Tom Baker" in it })
    }

    /**
     * Approves an ASPSP authentication from its details page.
     */
    @Test
    fun `an ASPSP authentication opens on its own page with the bank's control code and is approved there`() {
        // message and hint are the fields the page is expected to show.
        serveNotifications(notification(1, 55, "Open Bank API", "R;A;", 0,
            """, "message": "Open Bank API asks to see your accounts", "hint": "K7-42-Q""""))
        openNotifications()
        AppDriver.clickText("Open Bank API")
        // The hint shows as a whole text on the page, the bank's control code.
        val page = AppDriver.waitFor { currentPageTexts().takeIf { "K7-42-Q" in it } }
        assertTrue(page.toString(), "Open Bank API asks to see your accounts" in page)
        AppDriver.clickText(string(R.string.notification_item_accept_button))
        // The page closes back to the list once the bank has the answer.
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.detailsPager }.isEmpty().takeIf { it } }
        // The server keeps the authentication approved, under 9101.
        assertEquals("Approved", serverNotification(9101).getString("stateName"))
    }

    /**
     * Accepts a sharing invitation from its details page.
     */
    @Test
    fun `accepting an invitation to share an account from its details asks the secret answer first`() {
        serveNotifications(notification(1, 20, "Jan Wrona", "A;D;", 0, """, "notifyTypeName": "ACCOUNT_SHARING", "accountId": 1003"""))
        val main = openNotifications()
        AppDriver.clickText("Jan Wrona")
        AppDriver.waitFor { currentPageTexts().takeIf { "Jan Wrona" in it } }
        AppDriver.clickText(string(R.string.notification_item_accept_button))
        // The accept raises the secret question, which AppDriver answers.
        AppDriver.answerSecretQuestion()
        // The pager closes once the answer is taken.
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.detailsPager }.isEmpty().takeIf { it } }
        // The server keeps the invitation accepted, under 9101.
        assertEquals("Accepted", serverNotification(9101).getString("stateName"))
        main.onBackPressed()
        // Home then lists the shared account.
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Main GBP" in it } }
    }

    /**
     * Opens a message notification and closes it with Done.
     */
    @Test
    fun `a message from the bank opens on a page of its own and Done goes back to the list`() {
        // A notification without actions whose name is the message text.
        serveNotifications(notification(1, 40, "Your new card is on its way.", "", 0, """, "notifyTypeName": "Card news""""))
        openNotifications()
        AppDriver.clickText("Your new card is on its way.")
        // The message text shows in a view of its own.
        val message = AppDriver.waitFor { AppDriver.findViews { it.id == R.id.messageText }.firstOrNull() as android.widget.TextView? }
        assertEquals("Your new card is on its way.", message.text.toString())
        AppDriver.clickText(string(R.string.notification_message_done))
        // The message view leaving the screen shows that Done closed the page.
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.messageText }.isEmpty().takeIf { it } }
        // The list is back with the message's row in it.
        AppDriver.waitFor { rowOf("Your new card is on its way.") }
    }

    /**
     * Taps the system notification posted for a notification push.
     */
    @Test
    fun `tapping the system notification of a notification push opens that notification's details`() {
        // Two notifications with notes, so the page that opens can be checked to be the right one.
        serveNotifications(
            notification(2, 10, "Ewa Lis", "R;A;", 3300, """, "note": "Birthday gift""""),
            notification(1, 10, "Jan Wrona", "", 700, """, "note": "Rent December"""")
        )
        logIn()
        // The push carries type other and a DetailsRef in the typeId;notifyId form that
        // notification() also uses; 10;9101 points to the entry made with n = 1.
        val data = Bundle().apply {
            putString("type", "other")
            putString("DetailsRef", "10;9101")
            putString("alert", "Jan Wrona sent you 7.00 zl")
        }
        // Fed straight to the service, as push() does.
        Robolectric.buildService(PushListenerService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = AppDriver.waitFor { shadowOf(manager).allNotifications.firstOrNull() }
        // The posted notification shows the push's alert as its content.
        assertEquals("Jan Wrona sent you 7.00 zl", shadowOf(posted).contentText.toString())
        // The tap: the system starts the notification's intent in a task of its own.
        RuntimeEnvironment.getApplication()
            .startActivity(Intent(shadowOf(posted.contentIntent).savedIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // The pager opens on the pushed notification's page, known by its note, and not on the
        // other notification's page.
        val page = AppDriver.waitFor { currentPageTexts().takeIf { texts -> texts.any { "Rent December" in it } } }
        assertFalse(page.toString(), page.any { "Ewa Lis" in it })
    }

    /**
     * Checks that a transfer push reloads the home page's history.
     */
    @Test
    fun `a transfer push refreshes the history of the account shown`() {
        val main = logIn()
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Tram Ticket 9" in it } }
        // The server books a transfer from Ola; the app learns of it only from the push.
        StandInServer.merge(
            """{"history": [$history, {"id": 7103, "accountId": 1001, "typeName": "DIP_TRANSFER", "finType": "C",
            "amount": 9900, "ccyId": 985, "feeAmount": null, "stateId": 100, "stateName": "Done", "fullName": "Ola Kowal",
            "date": "2026-12-15T09:30:00+0000"}]}"""
        )
        // Uses a push id distinct from the other push test's.
        push("trnconfirm", "You received 99.00 zl from Ola", "run-refresh")
        // 9900 minor units shows as 99.00, and the older payments stay listed with it.
        val texts = AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Ola Kowal" in it } }
        assertTrue(texts.toString(), "99.00" in texts && "Tram Ticket 9" in texts)
    }

    /**
     * Repeats a sent DiP transfer from its details page.
     */
    @Test
    fun `repeating a DiP transfer from its details opens the DiP transfer with its recipient, amount and note`() {
        StandInServer.merge(
            """{"history": [$history, {"id": 7104, "accountId": 1001, "typeName": "DIP_TRANSFER", "finType": "D",
            "amount": 2500, "ccyId": 985, "feeAmount": null, "stateId": 100, "stateName": "Done", "fullName": "John Smith",
            "note": "Pizza night", "date": "2026-12-15T09:30:00+0000"}]}"""
        )
        // The client has let the app read the phone's contacts, among which the recipient is looked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        // Opens the details of the transfer merged in above.
        openDetailsOf("John Smith")
        AppDriver.clickText(string(R.string.repeat_transfer))
        val send = AppDriver.waitForActivity("SendMoneyActivity") as SendMoneyActivity
        // The send screen's model holds the transfer that the repeat filled in.
        val repeated = send.dipTransferModel!!
        // The 2500 minor units come through unchanged.
        assertEquals(2500L, repeated.destCurrencyAmount!!.amount)
        // The recipient is the bank's client of that name, found among the pals.
        assertEquals("+44700900123", repeated.contactData!!.phoneNumber)
        // The note comes from the history entry.
        assertEquals("Pizza night", repeated.paymentNote)
    }

    /**
     * Repeats a received DiP transfer from its details page.
     */
    @Test
    fun `repeating a received DiP transfer from its details opens a money request to its sender for its amount and note`() {
        StandInServer.merge(
            """{"history": [$history, {"id": 7106, "accountId": 1001, "typeName": "DIP_TRANSFER", "finType": "C",
            "amount": 1800, "ccyId": 985, "feeAmount": null, "stateId": 100, "stateName": "Done", "fullName": "John Smith",
            "note": "Cinema", "date": "2026-12-15T09:30:00+0000"}]}"""
        )
        // Contacts permission as in the test above, so that the sender can be found.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        openDetailsOf("John Smith")
        AppDriver.clickText(string(R.string.repeat_transfer))
        // A credit (finType C) repeats as a request, so RequestMoneyActivity opens instead of
        // SendMoneyActivity.
        val request = AppDriver.waitForActivity("RequestMoneyActivity") as RequestMoneyActivity
        val asked = request.dipTransferModel!!
        // The request asks for the 1800 minor units received.
        assertEquals(1800L, asked.destCurrencyAmount!!.amount)
        // The sender's phone is the same one the sent-transfer test finds.
        assertEquals("+44700900123", asked.contactData!!.phoneNumber)
        assertEquals("Cinema", asked.paymentNote)
    }

    /**
     * Repeats a card top-up from its details page.
     */
    @Test
    fun `repeating a card top-up from its details opens the top-up with its card, amount and note`() {
        // Of the client's two saved cards, the top-up was made from the first.
        StandInServer.merge(
            """{"otherAccounts": [{"ownerPhone": "48600100200", "accountId": 2001, "accountName": "My other bank card",
            "maskedPan": "4111 **** **** 1111", "subtype": "VISADIRECT"}, {"ownerPhone": "48600100200", "accountId": 2050,
            "accountName": "Work card", "maskedPan": "5500 **** **** 0004", "subtype": "PAYVECTOR"}],
            "history": [$history, {"id": 7105, "accountId": 1001, "typeName": "TOPUP_3D_CARD", "finType": "C",
            "amount": 5000, "ccyId": 985, "feeAmount": 50, "stateId": 100, "stateName": "Done", "fullName": "My other bank card",
            "place": "4111 **** **** 1111", "note": "Weekly top-up", "date": "2026-12-15T09:30:00+0000"}]}"""
        )
        // The client has looked at her saved cards in the wallet before.
        val main = logIn()
        // The wallet button is awaited before the click, because the toolbar item appears only
        // after sign-in.
        AppDriver.waitFor { main.findViewById<View>(R.id.action_wallet) }.performClick()
        // The wallet lists both saved cards, the second among them.
        AppDriver.waitFor { shown("Work card").takeIf { it } }
        main.onBackPressed()
        // Back on home, the second card's name must be gone while the top-up row shows.
        AppDriver.waitFor { (!shown("Work card") && shown("My other bank card")).takeIf { it } }
        // The top-up row shows the card's name, and clicking it opens the details.
        AppDriver.clickText("My other bank card")
        AppDriver.waitFor { currentPageTexts().takeIf { texts -> texts.any { "My other bank card" in it } } }
        AppDriver.clickText(string(R.string.repeat_transfer))
        // The top-up screen is found by its view type.
        val details = AppDriver.waitFor { AppDriver.findViews { it is TopupDetailsView }.firstOrNull() as TopupDetailsView? }
        // The amount may be unset at first, so the test waits until it reaches 5000.
        AppDriver.waitFor { details.amount?.takeIf { it == 5000L } }
        assertEquals("Weekly top-up", details.note)
        // The view that shows the card the top-up is paid from.
        val source = AppDriver.findViews { it.id == R.id.topupSource }.first()
        val texts = AppDriver.waitFor { AppDriver.texts(source).takeIf { "My other bank card" in it } }
        // The source shows only the card the top-up came from, the first saved card, and not the
        // second one.
        assertFalse(texts.toString(), "Work card" in texts)
    }
}
