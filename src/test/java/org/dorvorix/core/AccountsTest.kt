/*
 * Robolectric tests of home and the accounts screens, driven through AppDriver against a
 * StandInServer. Every test starts the server fresh in setup. Where a test needs data, it merges
 * JSON into the server state before logging in. It then taps through the app and waits on texts or
 * views. Finally it parses the server state back to check what the app sent. Teardown ends the app
 * and stops Koin, so each test begins with no app or dependency graph left over.
 */
package org.dorvorix.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.navigation.NavigationView
import org.dorvorix.core.components.dropdown.DropdownBasePopup
import org.dorvorix.core.components.dropdown.currency.CurrencyDropdown
import org.dorvorix.core.views.popup.Popup
import org.dorvorix.core.views.popup.ScaInputPopup
import org.dorvorix.test.AppDriver
import org.dorvorix.test.AppDriver.answerSecretQuestion
import org.dorvorix.test.AppDriver.findView
import org.dorvorix.test.AppDriver.tapText
import org.dorvorix.test.AppDriver.toolbarTitle
import org.dorvorix.test.AppDriver.waitForText
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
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

/** Home and accounts: the client's accounts on home, the wallet, a new account, account settings, limits, statements, theme. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class])
class AccountsTest {

    /**
     * Runs before each test, so every merge lands on a freshly started server.
     */
    @Before
    fun server() {
        StandInServer.start()
    }

    @After
    fun stopApp() {
        // Runs after every test, passed or failed; the app is ended before Koin is stopped.
        AppDriver.end()
        // Koin keeps one global context and will not start while one exists, so it is cleared for
        // the next test's app start.
        stopKoin()
    }

    /**
     * Set only by logIn, so reading root before logging in throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: Activity
    /**
     * A getter, so it always reads the decor view of the activity logIn last returned.
     */
    private val root get() = main.window.decorView

    /** Logs in as Anna Nowak and waits for home with her main account. */
    private fun logIn() {
        // Reassigned in each test; tests that seed data merge it before calling this.
        main = AppDriver.logIn()
    }

    private fun drawerItem(id: Int) {
        // Runs the drawer item's action directly, without opening the drawer.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(id, 0)
    }

    /** The texts of the pager's page at [position], once it is laid out. */
    private fun pageTexts(pager: ViewPager2, position: Int): List<String> = AppDriver.waitFor {
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView
            ?.let { AppDriver.texts(it) }?.takeIf { it.isNotEmpty() }
    }

    /**
     * Merging an empty object adds nothing; the test parses the returned JSON text as the whole
     * server state.
     */
    private fun serverState() = StandInServer.merge("{}")

    /** The title a toolbar screen ([activity]) shows. */
    private fun title(activity: Activity) = activity.findViewById<android.widget.TextView>(R.id.toolbar_title).text.toString()

    @Test
    fun `home pages through the client's accounts with their balances and tiles, and the Wallet button opens the wallet`() {
        // The tile's owner phone ties it to the logged-in client, and its short name is what the
        // test waits for.
        StandInServer.merge(
            """{"tiles":[{"ownerPhone":"48600100200","cTileId":7,"doBlock":0,"isRead":false,"accountHistory":true,
               "message":"Spend abroad without fees","priority":1,"reqTypeId":500,"linkId":0,"shortName":"Travel tip"}]}"""
        )
        logIn()
        val pager = root.findViewById<ViewPager2>(R.id.accountsPager)
        // pageTexts returns once a page has any text, so this waits longer, until the tile has
        // loaded onto the first page.
        AppDriver.waitFor { pageTexts(pager, 0).takeIf { "Travel tip" in it } }
        // The first two texts of a page are the account name, then its balance with the currency
        // sign.
        assertEquals(listOf("Main PLN", "zł 12,450.75"), pageTexts(pager, 0).take(2))
        // The account's header is tall enough to show its balance.
        val header = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(header.findViewById<View>(R.id.accountBalance).height > 0)
        // Paging to the second account; its view holder exists only once the pager lays it out,
        // which pageTexts waits for.
        pager.currentItem = 1
        AppDriver.waitFor { pageTexts(pager, 1).takeIf { "Travel tip" in it } }
        assertEquals(listOf("Holidays EUR", "€ 300.00"), pageTexts(pager, 1).take(2))
        // Exactly two pages, so nothing pages past the second account.
        assertEquals(2, pager.adapter!!.itemCount)
        root.findViewById<View>(R.id.action_wallet).performClick()
        // The wallet is open once its own-accounts header shows.
        waitForText(main.getString(R.string.wallet_own_accounts))
    }

    @Test
    fun `the wallet lists the client's own accounts and other cards`() {
        StandInServer.merge(
            """{"otherAccounts":[{"ownerPhone":"48600100200","accountId":2005,"accountName":"Grandma's Visa",
               "maskedPan":"4000 **** **** 0002","subtype":"VISADIRECT"}]}"""
        )
        logIn()
        root.findViewById<View>(R.id.action_wallet).performClick()
        waitForText("Grandma's Visa")
        val texts = AppDriver.texts(root)
        // Each wallet section runs from its header text up to, but not including, the next header.
        // If a header is missing, indexOf gives -1 and subList throws.
        val own = texts.subList(texts.indexOf(main.getString(R.string.wallet_own_accounts)), texts.indexOf(main.getString(R.string.wallet_other_accounts)))
        assertTrue(own.containsAll(listOf("Main PLN", "#1234", "12,450.75", "Holidays EUR", "300.00")))
        // The other-accounts section runs to the end of the screen's texts.
        val other = texts.subList(texts.indexOf(main.getString(R.string.wallet_other_accounts)), texts.size)
        assertTrue(other.containsAll(listOf("Grandma's Visa", "4000 **** **** 0002")))
    }

    /** Opens the dropdown [dropdown] as a tap on its selected item does. */
    private fun openDropdown(dropdown: ViewGroup) =
        (0 until dropdown.childCount).map { dropdown.getChildAt(it) }.last { it.hasOnClickListeners() }.performClick()

    @Test
    fun `a new account is opened in the chosen currency with a plastic card sent to the registration address`() {
        logIn()
        root.findViewById<View>(R.id.action_wallet).performClick()
        AppDriver.waitFor { findView { it.id == R.id.buttonAddAccount } }.performClick()
        // Matched by both id and type, since the same id is used by other views.
        val name = AppDriver.waitFor { findView { it.id == R.id.accountName && it is FloatingLabelEditText } as FloatingLabelEditText? }
        assertEquals(main.getString(R.string.wallet_add_account), toolbarTitle(main))
        name.setValue("Trips GBP", true)
        // The currencies come from the bank under the screen's loader, which takes every touch; the
        // dropdown is tapped once it shows the currency chosen from them.
        openDropdown(AppDriver.waitFor { (findView { it is CurrencyDropdown } as CurrencyDropdown?)?.takeIf { it.selectedItem != null } })
        tapText("GBP")
        // The list closes with the pick.
        AppDriver.waitFor { true.takeIf { findView { it is DropdownBasePopup<*> } == null } }
        // The checkbox is reached through its card-order row, which appears only after the
        // currency is picked.
        AppDriver.waitFor { findView { it.id == R.id.orderPlasticCardView } }
            .findViewById<View>(R.id.orderCardCheckBox).performClick()
        root.findViewById<View>(R.id.confirmButton).performClick()
        // Confirming is gated by the secret question, which the driver answers.
        answerSecretQuestion()
        // startsWith, because the notice text goes on past the string resource.
        AppDriver.waitFor { AppDriver.visibleTexts().firstOrNull { it.startsWith(main.getString(R.string.dip_account_created_notification_popup)) } }
        // The new account is taken to be the last one in the server's list.
        val account = org.json.JSONObject(serverState()).getJSONArray("accounts").let { it.getJSONObject(it.length() - 1) }
        assertEquals("Trips GBP", account.getString("accountName"))
        // The currency id the server recorded for the picked currency.
        assertEquals(826, account.getInt("ccyId"))
        assertEquals("INACTIVE", account.getJSONObject("plasticCard").getString("cardStatus"))
        assertTrue(AppDriver.visibleTexts().toString(), AppDriver.visibleTexts().any { "Your plastic card is ordered. It will be sent to: 00-850, ul. Prosta 12, Warszawa" in it })
    }

    @Test
    fun `a new account without a name is not opened and the name is asked for`() {
        logIn()
        root.findViewById<View>(R.id.action_wallet).performClick()
        AppDriver.waitFor { findView { it.id == R.id.buttonAddAccount } }.performClick()
        // Waiting for a chosen currency means the loader is gone, so the confirm tap is not
        // swallowed.
        AppDriver.waitFor { (findView { it is CurrencyDropdown } as CurrencyDropdown?)?.selectedItem }
        root.findViewById<View>(R.id.confirmButton).performClick()
        // The mandatory-field message is formatted with the name field's label.
        waitForText(main.getString(R.string.validation_error_mandatory_field, main.getString(R.string.create_account_name)))
        // The server still holds three accounts, so the failed form added none.
        assertEquals(3, org.json.JSONObject(serverState()).getJSONArray("accounts").length())
    }

    @Test
    fun `account settings rename the account and make it the default one`() {
        // The second account is neither default nor main, so its settings allow making it default.
        StandInServer.merge(
            """{"accounts":[
               {"id":1001,"ownerPhone":"48600100200","accountName":"Main PLN","ccyId":985,"balance":1250075,"blocked":5000,
                "state":"ACTIVE","main":true,"default":true,"own":true},
               {"id":1005,"ownerPhone":"48600100200","accountName":"Savings PLN","ccyId":985,"balance":70000,"blocked":0,
                "state":"ACTIVE","main":false,"default":false,"own":true}]}"""
        )
        logIn()
        root.findViewById<ViewPager2>(R.id.accountsPager).currentItem = 1
        waitForText("Savings PLN")
        root.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        // The button is enabled only while the account is not the default one.
        val setAsDefault = AppDriver.waitFor { findView { it.id == R.id.setAsDefault }?.takeIf { it.isEnabled } }
        assertEquals(main.getString(R.string.account_settings_title), toolbarTitle(main))
        setAsDefault.performClick()
        // The button turning disabled shows the switch took effect before the rename starts.
        AppDriver.waitFor { setAsDefault.takeIf { !it.isEnabled } }
        tapText(main.getString(R.string.account_settings_rename))
        // Only the rename popup holds an accountName field, which tells it apart from other
        // popups.
        val popup = AppDriver.waitFor { findView { it is Popup && it.findViewById<View>(R.id.accountName) != null } as Popup? }
        popup.findViewById<FloatingLabelEditText>(R.id.accountName).setValue("Rainy day", true)
        // In this popup, button2 is the one that saves the name.
        popup.button2.performClick()
        waitForText("Rainy day")
        // Index 1 is the savings account, in the order it was seeded.
        val savings = org.json.JSONObject(serverState()).getJSONArray("accounts").getJSONObject(1)
        assertEquals("Rainy day", savings.getString("accountName"))
        assertTrue(savings.getBoolean("default"))
    }

    @Test
    fun `the account shown is shared with a pal chosen from the pals after the secret answer is given again`() {
        logIn()
        root.findViewById<ViewPager2>(R.id.accountsPager).currentItem = 1
        waitForText("Holidays EUR")
        root.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        tapText(main.getString(R.string.account_settings_share))
        // The sharing screen is a separate activity, found by its simple class name.
        val sharing = AppDriver.waitForActivity("SharingAccountInfoEntryActivity")
        assertEquals(main.getString(R.string.sharing_account_title), title(sharing))
        tapText("John Smith")
        // Sharing asks for the secret answer a second time, after the pal is picked.
        answerSecretQuestion()
        waitForText(main.getString(R.string.sharing_account_invited, "John Smith"))
        val state = org.json.JSONObject(serverState())
        val holidays = state.getJSONArray("accounts").getJSONObject(1)
        assertEquals("44700900123", holidays.getJSONArray("sharingDetails").getJSONObject(0).getString("phoneNumber"))
        val notifications = state.getJSONArray("notifications")
        // single throws unless exactly one notification is a sharing invite for account 1002.
        // optLong gives 0 when the id is absent, so other notices never match.
        val invitation = (0 until notifications.length()).map { notifications.getJSONObject(it) }
            .single { it.getString("notifyTypeName") == "ACCOUNT_SHARING" && it.optLong("accountId") == 1002L }
        assertEquals("44700900123", invitation.getString("ownerPhone"))
    }

    @Test
    fun `the bottom navigation opens the send-money hub and request money`() {
        logIn()
        // The send-money hub replaces home in the same activity, so the toolbar title changes and
        // back returns to home.
        root.findViewById<View>(R.id.action_send_money).performClick()
        waitForText("Bank transfer")
        assertEquals(main.getString(R.string.home_tile_send_money), toolbarTitle(main))
        main.onBackPressed()
        waitForText("Main PLN")
        // Back on home, the toolbar shows the app name again.
        assertEquals(main.getString(R.string.app_name), toolbarTitle(main))
        root.findViewById<View>(R.id.action_request_money).performClick()
        // Request money opens its own activity rather than a page inside main.
        AppDriver.waitForActivity("RequestMoneyActivity")
    }

    @Test
    fun `the wallet lists supervised accounts apart, removes a third-party card, and opens move my funds`() {
        StandInServer.merge(
            """{"accounts":[
               {"id":1001,"ownerPhone":"48600100200","accountName":"Main PLN","ccyId":985,"balance":1250075,"blocked":0,
                "state":"ACTIVE","main":true,"default":true,"own":true},
               {"id":1007,"ownerPhone":"48600100200","accountName":"Tom's pocket money","ccyId":985,"balance":4000,"blocked":0,
                "state":"ACTIVE","main":false,"default":false,"own":false,"supervised":true}],
               "otherAccounts":[{"ownerPhone":"48600100200","accountId":2005,"accountName":"Grandma's Visa",
               "maskedPan":"4000 **** **** 0002","subtype":"VISADIRECT"}]}"""
        )
        logIn()
        root.findViewById<View>(R.id.action_wallet).performClick()
        // The supervised account is seeded with own false and supervised true.
        waitForText("Tom's pocket money")
        val texts = AppDriver.texts(root)
        // The supervised section ends at the other-accounts header, so the main account appears in
        // neither range.
        val supervised = texts.subList(texts.indexOf(main.getString(R.string.wallet_supervised_accounts)), texts.indexOf(main.getString(R.string.wallet_other_accounts)))
        assertTrue(supervised.toString(), "Tom's pocket money" in supervised && "Main PLN" !in supervised)
        tapText("Grandma's Visa")
        answerSecretQuestion()
        // Unlinking a third-party card also needs the secret answer, given just before.
        tapText(main.getString(R.string.card_option_unlink))
        waitForText(main.getString(R.string.account_closed, "Grandma's Visa", "Grandma's Visa"))
        // The only seeded other account is marked closed on the server, not removed from the list.
        assertTrue(org.json.JSONObject(serverState()).getJSONArray("otherAccounts").getJSONObject(0).getBoolean("closed"))
        (org.dorvorix.core.views.popup.PopupManager.getTopPopup() as Popup).button1.performClick()
        // The move-my-funds button is waited for after the closed popup is dismissed.
        AppDriver.waitFor { findView { it.id == R.id.buttonMoveMyFunds } }.performClick()
        assertEquals(main.getString(R.string.wallet_move_my_funds), title(AppDriver.waitForActivity("MoveMyFundsContainerActivity")))
    }

    @Test
    fun `an empty account is closed from its settings after the secret answer is given again`() {
        // The second account has a zero balance.
        StandInServer.merge(
            """{"accounts":[
               {"id":1001,"ownerPhone":"48600100200","accountName":"Main PLN","ccyId":985,"balance":1250075,"blocked":0,
                "state":"ACTIVE","main":true,"default":true,"own":true},
               {"id":1006,"ownerPhone":"48600100200","accountName":"Old EUR","ccyId":978,"balance":0,"blocked":0,
                "state":"ACTIVE","main":false,"default":true,"own":true}]}"""
        )
        logIn()
        root.findViewById<ViewPager2>(R.id.accountsPager).currentItem = 1
        waitForText("Old EUR")
        root.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        tapText(main.getString(R.string.account_settings_close))
        // Closing asks for the secret answer again after the close option is tapped.
        answerSecretQuestion()
        waitForText(main.getString(R.string.account_closed, "Old EUR", "Old EUR"))
        // The server keeps the account at index 1 and flags it closed.
        assertTrue(org.json.JSONObject(serverState()).getJSONArray("accounts").getJSONObject(1).getBoolean("closed"))
    }

    @Test
    fun `a card bought in a shop is linked to the account from its settings`() {
        // canLink on the seeded card is what the settings screen goes by to offer linking.
        StandInServer.merge(
            """{"accounts":[
               {"id":1001,"ownerPhone":"48600100200","accountName":"Main PLN","ccyId":985,"balance":1250075,"blocked":0,
                "state":"ACTIVE","main":true,"default":true,"own":true},
               {"id":1008,"ownerPhone":"48600100200","accountName":"Spare PLN","ccyId":985,"balance":0,"blocked":0,
                "state":"ACTIVE","main":false,"default":false,"own":true,"plasticCard":{"canLink":true}}]}"""
        )
        logIn()
        root.findViewById<ViewPager2>(R.id.accountsPager).currentItem = 1
        waitForText("Spare PLN")
        root.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        tapText(main.getString(R.string.account_settings_link_card))
        val link = AppDriver.waitForActivity("LinkCardContainerActivity")
        // The token field belongs to the link activity, so it is searched there rather than under
        // main's root.
        AppDriver.waitFor { link.findViewById<FloatingLabelEditText>(R.id.cardToken) }.setValue("LINK7AB3C9", true)
        // The right button of the paired buttons moves on to the PIN step.
        link.findViewById<org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView>(R.id.actionButtons).rightButton.performClick()
        val pin = AppDriver.waitFor { link.findViewById<org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView>(R.id.pin) }
        // The PIN and its repeat must match for the step to go on.
        pin.binding.main.setValue("4321", true)
        pin.binding.repeat.setValue("4321", true)
        // The PIN step brings its own pair of buttons, so the first one found anywhere is used.
        AppDriver.waitFor { AppDriver.findViews { it is org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView }.firstOrNull() as org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView? }
            .rightButton.performClick()
        waitForText(main.getString(R.string.activated_plastic_card_notification_popup))
        val spare = org.json.JSONObject(serverState()).getJSONArray("accounts").getJSONObject(1)
        // The masked card number is assigned by the server once the card is linked.
        assertEquals("5375 **** **** 2222", spare.getJSONObject("plasticCard").getString("maskedPan"))
    }

    @Test
    fun `account limits show the limits of the account`() {
        // Amounts are in hundredths: maxAmount 250000 is checked below as 2,500.00.
        StandInServer.merge(
            """{"limits":{"account":[{"name":"Daily spending","dayCount":1,"maxAmount":250000},
               {"name":"Monthly spending","dayCount":30,"maxAmount":2000000},
               {"name":"Annual spending","dayCount":365,"maxAmount":24000000}]}}"""
        )
        logIn()
        root.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        tapText(main.getString(R.string.account_settings_limits))
        waitForText("Daily spending")
        assertEquals(main.getString(R.string.account_settings_limits), toolbarTitle(main))
        val texts = AppDriver.visibleTexts()
        // Each limit shows what is left of its maximum (the server computes it from the history), and the annual spend is the note.
        val daily = texts.subList(texts.indexOf("Daily spending"), texts.indexOf("Monthly spending"))
        // Grouping commas are stripped before parsing; BigDecimal would reject "1,234.50", but
        // "1234.50" parses.
        val spentToday = daily[1].replace(",", "").toBigDecimal()
        // For example, spent 1,234.50 gives "Available: zł 1,265.50". Locale.ENGLISH fixes the
        // comma grouping and point decimals.
        assertEquals("Available: zł " + "%,.2f".format(java.util.Locale.ENGLISH, 2500.toBigDecimal() - spentToday), daily[2])
        // Here the note names the currency as PLN, while the card limits note uses the zł sign.
        assertTrue(texts.toString(), texts.any { it.startsWith("Annual spend limit: PLN ") })
    }

    @Test
    fun `card limits show what is left of the plastic card's purchase and cash limits`() {
        logIn()
        root.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        // The second tab lists the card options, including limits.
        AppDriver.waitFor { findView { it is com.google.android.material.tabs.TabLayout } as com.google.android.material.tabs.TabLayout? }
            .getTabAt(1)!!.select()
        tapText(main.getString(R.string.card_option_limits))
        waitForText("Cash withdrawals")
        assertEquals(main.getString(R.string.card_option_limits), toolbarTitle(main))
        val texts = AppDriver.visibleTexts()
        // The seeded card caps: 3,000.00 for daily purchases, 1,000.00 for daily cash; the server takes off what the card spent.
        val purchases = texts.subList(texts.indexOf("Purchases"), texts.indexOf("Cash withdrawals"))
        // The second text under Purchases is what the card has spent.
        val spent = purchases[1].replace(",", "").toBigDecimal()
        assertEquals("Available: zł " + "%,.2f".format(java.util.Locale.ENGLISH, 3000.toBigDecimal() - spent), purchases[2])
        assertTrue(texts.toString(), texts.any { it.startsWith("Annual spend limit: zł ") })
    }

    @Test
    fun `statements of a chosen month are sent by e-mail`() {
        // Seeds two months of statements to choose from.
        StandInServer.merge("""{"statements":{"months":2}}""")
        logIn()
        drawerItem(R.id.mi_statements)
        // Matched by both type and id, since other views may share the id.
        val box = AppDriver.waitFor { findView { it is CheckBox && it.id == R.id.checkBox } as CheckBox? }
        assertEquals(main.getString(R.string.drawer_statements), toolbarTitle(main))
        // The month label is the row's first text, or the checkbox's own text when the row has
        // none.
        val month = (box.parent as View).let { row -> AppDriver.texts(row).firstOrNull() ?: box.text.toString() }
        box.performClick()
        // E-mail is enabled only once a month is checked.
        AppDriver.waitFor { findView { it.id == R.id.emailButton }?.takeIf { it.isEnabled } }.performClick()
        // Sent: the screen closes back to home, and the server has the month asked for.
        waitForText("Main PLN")
        // The first statement request the server received.
        val sent = org.json.JSONObject(serverState()).getJSONArray("sentStatements").getJSONObject(0)
        val asked = sent.getJSONArray("months").getJSONObject(0)
        // Month.of takes 1 to 12, so the server's month is one-based; for example, 3 reads as
        // March.
        val name = java.time.Month.of(asked.getInt("month")).getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH)
        // The checked row must read the full English month name, a space, and the year.
        assertEquals(month, "$name ${asked.getInt("year")}")
        // The statement goes to the logged-in client's e-mail address.
        assertEquals("anna.nowak@example.com", sent.getString("email"))
    }
}
