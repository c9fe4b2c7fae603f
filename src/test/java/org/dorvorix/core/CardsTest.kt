package org.dorvorix.core

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.google.android.material.tabs.TabLayout
import org.dorvorix.core.clean.feature.ui.card.settings.view.CardSideView
import org.dorvorix.core.managers.SecretAnswerVerificationManager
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
        // A phone starts each run in a new process; the card view keeps its RenderScript in statics,
        // which would otherwise still be an earlier test's, whose context has ended.
        listOf("renderScript", "blur").forEach { CardSideView::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    }

    @After
    fun stopApp() {
        AppDriver.end()
        stopKoin()
    }

    private lateinit var main: Activity

    /** Logs in as Anna Nowak and waits for home with her main account. */
    private fun logIn() {
        main = AppDriver.logIn()
    }

    /** Opens the main account's settings from home and shows the card tab [tab] (1 plastic, 2 virtual). */
    private fun openCardTab(tab: Int) {
        main.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        val tabs = AppDriver.waitFor { findView { it is TabLayout } as TabLayout? }
        tabs.getTabAt(tab)!!.select()
    }

    /** Taps the shown screen's confirm button (a dialog left behind may hold another "Confirm"). */
    private fun tapConfirm() = AppDriver.waitFor { findView { it.id == R.id.confirmButton } }.performClick()

    /** Taps the first button of the popup on top (Done of a confirmation) and waits until the popup is gone. */
    private fun closePopup() {
        val popup = AppDriver.waitFor { findView { it is Popup } } as Popup
        popup.button1.performClick()
        AppDriver.waitFor { if (popup.isAttachedToWindow) null else Unit }
    }

    private fun serverState() = JSONObject(StandInServer.merge("{}"))

    private fun account(id: Long) = serverState().getJSONArray("accounts").let { accounts ->
        (0 until accounts.length()).map { accounts.getJSONObject(it) }.first { it.getLong("id") == id }
    }

    /** Sets the [kind] card (plasticCard, virtualCard) of the account [id] on the server to [card] (a JSON object). */
    private fun setCard(id: Long, kind: String, card: String) {
        val accounts = serverState().getJSONArray("accounts")
        (0 until accounts.length()).map { accounts.getJSONObject(it) }.first { it.getLong("id") == id }.put(kind, JSONObject(card))
        StandInServer.merge(JSONObject().put("accounts", accounts).toString())
    }

    @Test
    fun `plastic card settings show the card, copy its number, freeze it and cancel it`() {
        logIn()
        openCardTab(1)
        // The card's pictures come from the server; once the card is shown, a long press on it copies the full number.
        val side = AppDriver.waitFor { plasticPage()?.findViewById<CardSideView>(R.id.cardFrontSide)?.takeIf { it.isEnabled && it.isShown } }
        side.performLongClick()
        waitForText(main.getString(R.string.card_copied))
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("5375000000001234", clipboard.primaryClip!!.getItemAt(0).text.toString())

        plasticOption(R.id.freezeCard).performClick()
        plasticOption(R.id.unfreezeCard)
        assertTrue(account(1001).getJSONObject("plasticCard").getBoolean("canUnblock"))

        plasticOption(R.id.cancelPlasticCard).performClick()
        answerSecretQuestion()
        waitForText(main.getString(R.string.card_was_canceled))
        plasticOption(R.id.orderPlasticCard)
        assertFalse(account(1001).getJSONObject("plasticCard").has("id"))
    }

    /** The plastic card tab's page (the virtual tab's page beside it shows the same kinds of options). */
    private fun plasticPage(): View? = findView { it.id == R.id.container && it.findViewById<View>(R.id.cancelPlasticCard) != null }

    /** Waits until the plastic card tab shows the option [id]. */
    private fun plasticOption(id: Int): View = AppDriver.waitFor { plasticPage()?.findViewById<View>(id)?.takeIf { it.isShown } }

    @Test
    fun `a plastic card is ordered to another delivery address and then waits for activation`() {
        setCard(1001, "plasticCard", """{"canOpen":true}""")
        logIn()
        openCardTab(1)
        tapText(main.getString(R.string.card_option_order_plastic))
        waitForText(main.getString(R.string.card_details_header))
        // The delivery address shown is the client's registration address.
        assertTrue(AppDriver.visibleTexts().containsAll(listOf("ANNA NOWAK", "Warszawa", "ul. Prosta 12")))
        assertEquals(main.getString(R.string.cardholder_no_name_card), (findView { it.id == R.id.noNameCardCheckbox } as org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox).text.toString())
        // The form is longer than a phone's screen: it scrolls, down to the address and Confirm.
        val confirm = findView { it.id == R.id.confirmButton }!!
        val scroll = generateSequence(confirm.parent) { it.parent }.filterIsInstance<android.widget.ScrollView>().first()
        assertTrue(scroll.canScrollVertically(1))
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        assertTrue(confirm.getGlobalVisibleRect(android.graphics.Rect()))
        // The client has no other mailing address; unticking the box opens the address for another one.
        val same = findView { it.id == R.id.sameAsRegistrationCheckbox } as org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox
        same.performClick()
        val postalCode = AppDriver.waitFor { (findView { it.id == R.id.postalCode } as FloatingLabelEditText?)?.takeIf { !it.isReadOnly } }
        assertFalse(same.isChecked)
        postalCode.setValue("", true)
        "00950".forEach { postalCode.inputWidget.append(it.toString()) }
        AppDriver.waitFor { postalCode.value?.toString()?.takeIf { it == "00-950" } }
        assertFalse(same.isChecked)
        tapConfirm()
        waitForText("Your plastic card is ordered. It will be sent to: 00-950, ul. Prosta 12, Warszawa, Poland")
        closePopup()
        val card = account(1001).getJSONObject("plasticCard")
        assertEquals("INACTIVE", card.getString("cardStatus"))
    }

    @Test
    fun `a virtual card is created and then replaced by one with a new number`() {
        setCard(1001, "virtualCard", """{"canOpen":true}""")
        logIn()
        openCardTab(2)
        tapText(main.getString(R.string.card_option_create_virtual))
        waitForText(main.getString(R.string.create_virtual_card_header))
        tapConfirm()
        waitForText(main.getString(R.string.successful_creating_virtual_card))
        val created = account(1001).getJSONObject("virtualCard")
        assertEquals("ACTIVE", created.getString("cardStatus"))
        // Back on the virtual tab, the new card can be replaced.
        closePopup()
        tapText(main.getString(R.string.card_option_replace_virtual))
        waitForText(main.getString(R.string.replace_compromised_virtual_card_header))
        tapConfirm()
        waitForText(main.getString(R.string.successful_replacing_virtual_card))
        val replaced = account(1001).getJSONObject("virtualCard")
        assertTrue(replaced.getLong("id") > created.getLong("id"))
        assertTrue(replaced.getString("maskedPan") != created.getString("maskedPan"))
    }

    @Test
    fun `the plastic card's PIN is changed once both entries match`() {
        logIn()
        openCardTab(1)
        tapText(main.getString(R.string.card_option_change_pin))
        val pin = AppDriver.waitFor { findView { it.id == R.id.enterCardPin } as FloatingLabelEditText? }
        val repeat = findView { it.id == R.id.reenterCardPin } as FloatingLabelEditText
        assertTrue(AppDriver.visibleTexts().containsAll(listOf("Change the PIN", "PIN", "Repeat PIN")))
        assertEquals(main.getString(R.string.card_option_change_pin), toolbarTitle(main))
        pin.setValue("4821", true)
        repeat.setValue("4812", true)
        tapConfirm()
        waitForText(main.getString(R.string.validation_error_pins_not_match))
        closePopup()
        // The PIN is typed again once the error has closed: a confirm tapped within the app's double-tap guard
        // (500 ms) after the first one would be dropped.
        AppDriver.waitFor { if (findView { it is Popup } == null) Unit else null }
        assertFalse(account(1001).getJSONObject("plasticCard").has("pin"))
        repeat.setValue("4821", true)
        tapConfirm()
        waitForText(main.getString(R.string.successful_reseting_of_plastic_card_pin))
        assertEquals("4821", account(1001).getJSONObject("plasticCard").getString("pin"))
    }

    @Test
    fun `a plastic card is activated with its QR code and a new PIN`() {
        val code = "ABCDEFGHIJ0123456789KLMNOPQRST"
        setCard(1001, "plasticCard", """{"id":10021,"maskedPan":"5375 **** **** 4321","cardStatus":"INACTIVE","network":"MASTERCARD","activationCode":"$code"}""")
        logIn()
        org.robolectric.Shadows.shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA)
        openCardTab(1)
        tapText(main.getString(R.string.card_option_activate))
        val activity = AppDriver.waitForActivity("ActivatePlasticCardActivity") as androidx.fragment.app.FragmentActivity
        // The camera reads the card's QR code.
        val scanner = AppDriver.waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<org.dorvorix.core.activity.account.settings.fragment.ActivatePlasticCardQRCodeScannerFragment>().firstOrNull()
        }
        scanner.processDecodedString(code)
        val pin = AppDriver.waitFor { activity.findViewById<FloatingLabelEditText>(R.id.edit_pin) }
        pin.setValue("2468", true)
        activity.findViewById<FloatingLabelEditText>(R.id.edit_reenter_pin).setValue("2468", true)
        activity.findViewById<View>(R.id.button_confirm_plastic_card).performClick()
        waitForText(main.getString(R.string.activated_plastic_card_notification_popup))
        val card = account(1001).getJSONObject("plasticCard")
        assertEquals("ACTIVE", card.getString("cardStatus"))
        assertEquals("2468", card.getString("pin"))
    }
    @Test
    fun `a card linked from the menu gets a new account that the client opens for it`() {
        setCard(1001, "plasticCard", """{"canOpen":true}""")
        logIn()
        main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.mi_link_card, 0)
        val link = AppDriver.waitForActivity("LinkCardContainerActivity")
        AppDriver.waitFor { link.findViewById<FloatingLabelEditText>(R.id.cardToken) }.setValue("LINK7AB3C9", true)
        val tokenButtons = link.findViewById<org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView>(R.id.actionButtons)
        assertEquals(main.getString(R.string.button_cancel), tokenButtons.leftButton.text.toString())
        assertEquals(main.getString(R.string.button_continue), tokenButtons.rightButton.text.toString())
        tokenButtons.rightButton.performClick()
        // The client's PLN account has no plastic card, so it is offered; the client opens a new account for the card instead.
        val newAccount = AppDriver.waitFor { findView { it.id == R.id.createAccount } } as android.widget.Button
        waitForText("Main PLN")
        assertEquals(main.getString(R.string.create_account_confirm), newAccount.text.toString())
        newAccount.performClick()
        val name = AppDriver.waitFor { findView { it.id == R.id.accountName && it is FloatingLabelEditText } as FloatingLabelEditText? }
        name.setValue("Linked PLN", true)
        val createButtons = findView { it is org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView } as org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView
        val create = createButtons.rightButton
        assertEquals(main.getString(R.string.button_cancel), createButtons.leftButton.text.toString())
        assertEquals(main.getString(R.string.create_account_confirm), create.text.toString())
        create.performClick()
        val pin = AppDriver.waitFor { findView { it.id == R.id.pin } as org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView? }
        pin.binding.main.setValue("1357", true)
        pin.binding.repeat.setValue("1357", true)
        val pinButtons = findView { it is org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView } as org.dorvorix.core.clean.feature.ui.view.DoubleButtonsView
        assertEquals(main.getString(R.string.button_cancel), pinButtons.leftButton.text.toString())
        assertEquals(main.getString(R.string.activate_plastic_card_confirm), pinButtons.rightButton.text.toString())
        pinButtons.rightButton.performClick()
        waitForText(main.getString(R.string.activated_plastic_card_notification_popup))
        val accounts = serverState().getJSONArray("accounts")
        val linked = (0 until accounts.length()).map { accounts.getJSONObject(it) }.first { it.optString("accountName") == "Linked PLN" }
        assertEquals("5375 **** **** 2222", linked.getJSONObject("plasticCard").getString("maskedPan"))
    }

    /** Answers the card scanner the app opened as the device's scanner would, with the card it read: [number] and [expiry]. */
    private fun scanCard(number: String, expiry: String) {
        val shadow = org.robolectric.Shadows.shadowOf(main)
        val request = AppDriver.waitFor { shadow.nextStartedActivityForResult?.takeIf { it.intent.action == cards.pay.paycardsrecognizer.sdk.ScanCardIntent.ACTION_SCAN_CARD } }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent().putExtra("RESULT_PAYCARDS_CARD", cards.pay.paycardsrecognizer.sdk.Card(number, expiry)))
    }

    @Test
    fun `a scanned card fills the new card's number and expiry in the top-up form`() {
        logIn()
        org.robolectric.Shadows.shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA)
        main.findViewById<View>(R.id.action_topup).performClick()
        // The client has a saved card, so the new card's form opens from its button; its empty number offers the scan.
        AppDriver.waitFor { main.findViewById<View>(R.id.addCardButton)?.takeIf { it.isShown } }.performClick()
        val card = AppDriver.waitFor { main.findViewById<org.dorvorix.core.clean.feature.ui.topup.card.view.TopupAddCardView>(R.id.addCardView)?.takeIf { it.isShown } }
        card.binding.actionIcon.performClick()
        scanCard("4012888888881881", "12/29")
        AppDriver.waitFor { card.pan.takeIf { it.isNotEmpty() } }
        assertEquals("4012 8888 8888 1881", card.binding.pan.value.toString())
        assertEquals("12/29", card.expirationDate)
    }

    @Test
    fun `the plastic card's ePIN is changed from the card settings`() {
        setCard(1001, "plasticCard", account(1001).getJSONObject("plasticCard").put("ePin", "1111").toString())
        logIn()
        // The app takes LocalAppConfig.DEFAULT, with ePINs off; this build has them on.
        org.koin.core.context.loadKoinModules(org.koin.dsl.module(override = true) {
            single { org.dorvorix.core.clean.feature.sdk.app.domain.model.LocalAppConfig(ePinEnabled = true) }
        })
        openCardTab(1)
        plasticOption(R.id.changeEPin).performClick()
        val pin = AppDriver.waitFor { findView { it.id == R.id.pin } as org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView? }
        assertTrue(AppDriver.visibleTexts().containsAll(listOf("Change the ePIN", "ePIN", "Repeat ePIN")))
        assertEquals(main.getString(R.string.card_option_change_epin), toolbarTitle(main))
        pin.binding.main.setValue("3690", true)
        pin.binding.repeat.setValue("3690", true)
        tapConfirm()
        AppDriver.waitFor { account(1001).getJSONObject("plasticCard").optString("ePin").takeIf { it == "3690" } }
        // Once the bank keeps it, the screen closes back to the card settings.
        plasticOption(R.id.changeEPin)
        assertEquals(null, findView { it.id == R.id.pin })
    }

    /** Answers, as the user who agrees (or with [result]), the screen the app opened for a result with [action] (Google Pay's or the system's). */
    private fun agreeTo(action: String, result: Int = Activity.RESULT_OK) {
        val shadow = org.robolectric.Shadows.shadowOf(main)
        val request = try {
            AppDriver.waitFor { shadow.nextStartedActivityForResult?.takeIf { it.intent.action == action } }
        } catch (e: IllegalStateException) {
            throw AssertionError("$action not opened; the screen shows ${AppDriver.visibleTexts()}", e)
        }
        shadow.receiveResult(request.intent, result, null)
    }

    @Test
    fun `a card is added to Google Pay, made the default card there and removed`() {
        com.google.android.gms.tapandpay.TapAndPayClient.resetWallet()
        StandInServer.merge("""{"appConfig":{"params":{"googlePayPushProvisioning":true}}}""")
        // A Visa card: Google Pay files its token under Visa's token service provider.
        setCard(1001, "plasticCard", account(1001).getJSONObject("plasticCard").put("network", "VISA").toString())
        // The phone has NFC and pays with it (host card emulation).
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true)
        val packages = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
        packages.setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        packages.setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        logIn()
        main.findViewById<View>(R.id.settingsIconContainer).performClick()
        answerSecretQuestion()
        AppDriver.waitFor { findView { it.id == R.id.addToGooglePay } }.findViewById<View>(R.id.buttonContentContainer).performClick()
        // The main account's plastic card is chosen first (a PIN is asked only for a virtual card), billed to the client's address.
        waitForText(main.getString(R.string.android_pay_billing_addresss, "\n00-850, ul. Prosta 12, Warszawa, Poland"))
        AppDriver.waitFor { findView { it is android.widget.RadioButton && it.isChecked } }
        assertTrue("Main PLN" in AppDriver.texts(findView { it.id == R.id.accountDropdown }!!))
        assertEquals(main.getString(R.string.android_pay_tos), (findView { it.id == R.id.googleToS } as android.widget.TextView).text.toString())
        assertEquals(main.getString(R.string.add_to_googlepay_button_content_description), toolbarTitle(main))
        val next = AppDriver.waitFor { findView { it.id == R.id.continueButton } } as android.widget.Button
        assertEquals(main.getString(R.string.button_continue), next.text.toString())
        next.performClick()
        agreeTo("com.google.android.gms.tapandpay.PUSH_TOKENIZE")
        agreeTo(android.nfc.cardemulation.CardEmulation.ACTION_CHANGE_DEFAULT)
        waitForText(main.getString(R.string.android_pay_success))
        closePopup()
        // The plastic card is in Google Pay now: the account offers its Google Pay settings instead (its virtual
        // card, not in Google Pay, does not end the look-up of the plastic one's token).
        val settings = AppDriver.waitFor { findView { it.id == R.id.googlePaySettings } }
        settings.performClick()
        AppDriver.waitFor { findView { it is android.widget.RadioButton && it.isChecked } }
        val default = AppDriver.waitFor { findView { it.id == R.id.defaultForGPayCheckBox } as org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox? }
        assertFalse(default.isChecked)
        assertEquals(main.getString(R.string.android_pay_default_card), default.text.toString())
        assertEquals(main.getString(R.string.account_settings_google_pay), toolbarTitle(main))
        assertEquals(main.getString(R.string.remove_card), (findView { it.id == R.id.removeButton } as android.widget.Button).text.toString())
        default.isChecked = true
        agreeTo("com.google.android.gms.tapandpay.SELECT_TOKEN")
        waitForText(main.getString(R.string.android_pay_set_default))
        closePopup()
        AppDriver.waitFor { findView { it.id == R.id.googlePaySettings } }.performClick()
        AppDriver.waitFor { (findView { it.id == R.id.defaultForGPayCheckBox } as org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox?)?.takeIf { it.isChecked } }
        // The secret answer given for the account settings still holds.
        findView { it.id == R.id.removeButton }!!.performClick()
        agreeTo("com.google.android.gms.tapandpay.DELETE_TOKEN")
        waitForText(main.getString(R.string.android_pay_removed))
        closePopup()
        // Added again, but Google Pay is not made the phone's payment app: the screen closes, leaving the card in Google Pay.
        AppDriver.waitFor { findView { it.id == R.id.addToGooglePay } }.findViewById<View>(R.id.buttonContentContainer).performClick()
        AppDriver.waitFor { findView { it is android.widget.RadioButton && it.isChecked } }
        AppDriver.waitFor { findView { it.id == R.id.continueButton } }.performClick()
        agreeTo("com.google.android.gms.tapandpay.PUSH_TOKENIZE")
        agreeTo(android.nfc.cardemulation.CardEmulation.ACTION_CHANGE_DEFAULT, Activity.RESULT_CANCELED)
        AppDriver.waitFor { findView { it.id == R.id.googlePaySettings } }
    }

    @Test
    fun `a card without an ePIN gets one from the notifications tile`() {
        // Only the plastic card lacks an ePIN; the bank asks for it with a tile.
        setCard(1001, "virtualCard", account(1001).getJSONObject("virtualCard").put("ePin", "1111").toString())
        StandInServer.merge("""{"tiles":[{"ownerPhone":"48600100200","cTileId":7,"doBlock":0,"isRead":false,"message":"Set an ePIN for your card.","priority":1,"reqTypeId":503,"linkId":0,"shortName":"Set your ePIN"}]}""")
        logIn()
        AppDriver.waitFor { findView { it is org.dorvorix.core.clean.feature.ui.home.view.AlertBellView } }.performClick()
        tapText("Set your ePIN")
        waitForText("5375 **** **** 1234")
        val pin = AppDriver.waitFor { findView { it.id == R.id.pin } as org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView? }
        // The card, the ePIN's fields and the button stand one under another, each with its words.
        val card = findView { it.id == R.id.selectCard }!!
        val button = findView { it.id == R.id.continueButton } as android.widget.Button
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        assertTrue(top(card) + card.height <= top(pin) && top(pin) + pin.height <= top(button))
        assertTrue(AppDriver.visibleTexts().containsAll(listOf("Card", "Card ePIN", "ePIN", "Repeat ePIN")))
        assertEquals(main.getString(R.string.create_account_epin_header), toolbarTitle(main))
        assertEquals(main.getString(R.string.button_continue), button.text.toString())
        pin.binding.main.setValue("2580", true)
        pin.binding.repeat.setValue("2580", true)
        button.performClick()
        // The bank keeps the ePIN, and with no card left without one the screen closes back to the notifications.
        AppDriver.waitFor { account(1001).getJSONObject("plasticCard").optString("ePin").takeIf { it == "2580" } }
        AppDriver.waitFor { findView { it.id == R.id.pin }?.let { null } ?: Unit }
    }
}
