package org.dorvorix.core

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.test.AppDriver
import org.dorvorix.test.AppDriver.clickText
import org.dorvorix.test.AppDriver.waitForText
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
import org.dorvorix.core.clean.feature.ui.payment.card.view.CardTransferDetailsView
import org.dorvorix.core.clean.feature.ui.view.amount.FeeView
import org.dorvorix.core.views.popup.ScaInputPopup
import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase
import org.dorvorix.widget.floatinglabel.edittext.FloatingLabelEditText
import org.dorvorix.widget.floatinglabel.textview.FloatingLabelTextView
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
    fun stopApp() {
        AppDriver.end()
        stopKoin()
    }

    /** Logs Anna Nowak in and taps Send on the home screen; gives the main activity. */
    private fun openSendMoney(): Activity {
        val main = AppDriver.logIn()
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

    /**
     * Waits until the bank transfer screen shows its default source account, which it picks once the accounts are
     * loaded (an amount typed before that cancels the pick, as the same job reloads the accounts for the amount).
     * The pick comes after the payees load: a tap on the payee before that opens the new payee form, as the list is empty.
     */
    private fun waitForDefaultSource() = AppDriver.waitFor { AppDriver.texts(view(R.id.sourceAccount)).takeIf { "Main PLN" in it } }

    @Test
    fun `the send-money hub offers every transfer that the app config enables`() {
        val main = openSendMoney()
        AppDriver.waitFor {
            AppDriver.visibleTexts().takeIf { it.containsAll(listOf("Bank transfer", "Card transfer", "DIP transfer", "Face to face")) }
        }
        // Each row's icon, name and description sit side by side or one under another, not over one another.
        val row = generateSequence(AppDriver.findView { it is android.widget.TextView && it.text.toString() == "Bank transfer" }) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }
        val parts = listOf(R.id.icon, R.id.name, R.id.description).map { onScreen(row.findViewById(it)) }
        assertFalse(parts.toString(), (0..2).any { i -> (i + 1..2).any { android.graphics.Rect.intersects(parts[i], parts[it]) } })
        // The hub shows its own title, also when the bank transfer opened from it is left.
        val toolbar = main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        assertEquals(main.getString(R.string.home_tile_send_money), toolbar.title.toString())
        clickText("Bank transfer")
        waitForDestination(main, R.id.sendBankTransferFragment)
        main.onBackPressed()
        waitForDestination(main, R.id.sendMoneyFragment)
        assertEquals(main.getString(R.string.home_tile_send_money), toolbar.title.toString())
    }

    @Test
    fun `a client without full due diligence gets the no-FDD screen for a bank transfer, which leads to the full registration`() {
        val clients = JSONObject(StandInServer.merge("{}")).getJSONArray("clients")
        clients.getJSONObject(0).getJSONObject("profile").put("ddStatus", "BASIC")
        StandInServer.merge(JSONObject().put("clients", clients).toString())
        val main = openSendMoney()
        clickText("Bank transfer")
        waitForDestination(main, R.id.bankNoFddFragment)
        assertEquals(main.getString(R.string.send_money_bank), AppDriver.toolbarTitle(main))
        val button = AppDriver.waitFor { main.window.decorView.findViewById<View>(R.id.buttonConfirm) }
        assertEquals(View.VISIBLE, button.visibility)
        val icon = view<android.widget.ImageView>(R.id.noFddIcon)
        assertTrue("no-FDD icon not shown", (icon.drawable?.intrinsicWidth ?: 0) > 0 && icon.height > 0)
        usableButton(R.id.buttonConfirm, R.string.document_preview_start_fdd).performClick()
        enterScaPassword(main)
        AppDriver.waitForActivity("FullRegistrationActivity")
    }

    @Test
    fun `a bank transfer to a saved payee from the account picked is calculated, confirmed with the password and lowers its balance`() {
        val main = openSendMoney()
        clickText("Bank transfer")
        waitForDestination(main, R.id.sendBankTransferFragment)
        waitForDefaultSource()
        // The form reads in the order it is filled: the source account first, the button last; each field says what it is.
        assertTopDown(R.id.sourceAccount, R.id.payee, R.id.paymentAmount, R.id.reason, R.id.note, R.id.receiptCheckbox, R.id.continueButton)
        assertEquals(main.getString(R.string.bank_transfer_send_receipt), view<org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox>(R.id.receiptCheckbox).text.toString())
        assertLabels(R.id.sourceAccount to R.string.payment_source, R.id.payee to R.string.payee, R.id.reason to R.string.payment_reason, R.id.note to R.string.payee_payment_reference)
        tap(R.id.payee)
        clickText("Piotr Zielinski")
        waitForDestination(main, R.id.editPayeeFragment)
        usableButton(R.id.cancelButton, R.string.button_cancel)
        usableButton(R.id.continueButton, R.string.button_continue).performClick()
        waitForDestination(main, R.id.sendBankTransferFragment)
        tap(R.id.reason)
        clickText("Payment for services")
        waitForDestination(main, R.id.sendBankTransferFragment)
        type(view<View>(R.id.paymentAmount).findViewById<View>(R.id.destination).findViewById(R.id.amount), "250")
        type(view(R.id.note), "Rent for May")
        // The source is picked last, as the payee's currency and the amount reload the accounts: 250 PLN from the EUR account.
        tap(R.id.sourceAccount)
        clickText("Holidays EUR")
        waitForDestination(main, R.id.sendBankTransferFragment)
        AppDriver.waitFor { AppDriver.texts(view(R.id.sourceAccount)).takeIf { "Holidays EUR" in it } }
        // The confirmation sends the server's calculation, so it is waited for as a person would: its fee is shown.
        AppDriver.waitFor { AppDriver.findViews { it is FeeView && !it.state.isLoading && it.state.amount.isNotEmpty() }.firstOrNull() }
        AppDriver.waitFor { usableButton(R.id.continueButton, R.string.button_continue).takeIf { it.isEnabled } }.performClick()
        waitForDestination(main, R.id.confirmBankTransferFragment)
        // The confirmation shows the details top-down and its buttons last.
        assertTopDown(R.id.sourceAccount, R.id.payee, R.id.accountNumber, R.id.paymentAmount, R.id.note, R.id.receiptCheckbox, R.id.cancelButton, R.id.confirmButton)
        assertEquals(main.getString(R.string.bank_transfer_send_receipt), view<org.dorvorix.core.clean.feature.ui.view.checkbox.MirroredCheckBox>(R.id.receiptCheckbox).text.toString())
        assertLabels(R.id.sourceAccount to R.string.payment_source, R.id.payee to R.string.payee, R.id.lastName to R.string.surname_caption,
            R.id.accountNumber to R.string.credential_label_number, R.id.reason to R.string.payment_reason)
        // The source's label takes the colour of its balance (a colour, not the colour's resource id) and stays readable.
        assertTrue(AppDriver.contrast(firstOf<FloatingLabelTextView>(view(R.id.sourceAccount)).labelView) >= 3.0)
        // A Polish payee needs no BIC, so its field is hidden here, captioned all the same.
        assertEquals(main.getString(R.string.credential_label_bic_swift), main.findViewById<FloatingLabelTextView>(R.id.bicOrSwift).labelText.toString())
        usableButton(R.id.cancelButton, R.string.button_cancel)
        usableButton(R.id.confirmButton, R.string.button_confirm).performClick()
        enterScaPassword(main)
        waitForDestination(main, R.id.succeedBankTransferFragment)
        val texts = AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "Rent for May" in it } }
        assertTrue(texts.toString(), texts.containsAll(listOf("250.00", "Payment for services")))
        // The sheet says that the money went, names its fields and ends with Done.
        assertEquals(main.getString(R.string.funds_sent_toast), view<org.dorvorix.core.views.popup.SectionHeader>(R.id.message).titleText.toString())
        assertLabels(R.id.paymentNote to R.string.payee_payment_reference, R.id.paymentReason to R.string.payment_reason)
        assertTopDown(R.id.message, R.id.paymentAmount, R.id.paymentNote, R.id.paymentReason, R.id.doneButton)
        // The sheet cannot be closed otherwise, so Done shows without a drag, inside the window.
        usableButton(R.id.doneButton, R.string.button_done).let { assertTrue(onScreen(it).bottom <= it.rootView.height) }
        val note = AppDriver.findView { it is android.widget.TextView && it.text.toString() == "Rent for May" } as android.widget.TextView
        assertTrue("sheet text unreadable", AppDriver.contrast(note) >= 4.5)
        val accounts = JSONObject(StandInServer.merge("{}")).getJSONArray("accounts")
        // At the stand-in's 4.3 PLN a euro, 250 PLN cost 58.14 EUR; the PLN account is untouched.
        assertEquals(listOf(1250075, 30000 - 5814), (0..1).map { accounts.getJSONObject(it).getInt("balance") })
    }

    @Test
    fun `a bank transfer without payee and reference gets the validation errors and is not sent`() {
        val main = openSendMoney()
        clickText("Bank transfer")
        waitForDestination(main, R.id.sendBankTransferFragment)
        waitForDefaultSource()
        type(view<View>(R.id.paymentAmount).findViewById<View>(R.id.destination).findViewById(R.id.amount), "80")
        view<View>(R.id.continueButton).performClick()
        waitForDestination(main, R.id.validationErrorFragment)
        val empty = { field: Int -> main.getString(R.string.validation_error_empty_field, main.getString(field)) }
        val message = view<android.widget.TextView>(R.id.message)
        assertEquals(empty(R.string.payee) + "\n" + empty(R.string.payee_payment_reference) + "\n", message.text.toString())
        assertTrue(message.text.toString(), "Payee" in message.text && "Payment reference" in message.text)
        assertTrue("sheet text unreadable", AppDriver.contrast(message) >= 4.5)
        // The sheet's header names the screen it came from, over the message, and Done is last.
        assertEquals(main.getString(R.string.send_money_bank), view<android.widget.TextView>(R.id.header).text.toString())
        assertTopDown(R.id.header, R.id.message, R.id.doneButton)
        usableButton(R.id.doneButton, R.string.button_done).performClick()
        waitForDestination(main, R.id.sendBankTransferFragment)
    }

    @Test
    fun `a new payee with a wrong IBAN gets the validator's error and with a right one is saved`() {
        val main = openSendMoney()
        clickText("Bank transfer")
        waitForDestination(main, R.id.sendBankTransferFragment)
        waitForDefaultSource()
        tap(R.id.payee)
        waitForDestination(main, R.id.selectPayeeFragment)
        usableButton(R.id.newPayeeButton, R.string.new_payee).performClick()
        waitForDestination(main, R.id.editPayeeFragment)
        assertTopDown(R.id.firstName, R.id.nickName, R.id.bankingDetails, R.id.cancelButton, R.id.continueButton)
        type(view(R.id.firstName), "Ewa")
        type(view(R.id.lastName), "Kowalska")
        type(view(R.id.nickName), "Sister")
        tap(R.id.transferType)
        clickText("SEPA transfer")
        waitForDestination(main, R.id.editPayeeFragment)
        type(view(R.id.bicOrSwift), "BPKOPLPW")
        type(view(R.id.accountNumber), "PL61109010140000071219812875")
        view<View>(R.id.continueButton).performClick()
        waitForDestination(main, R.id.validationErrorFragment)
        val error = main.getString(R.string.validation_error_iban_value)
        AppDriver.waitFor { view<android.widget.TextView>(R.id.message).text.takeIf { error in it } }
        view<View>(R.id.doneButton).performClick()
        waitForDestination(main, R.id.editPayeeFragment)
        type(view(R.id.accountNumber), "PL61109010140000071219812874")
        view<View>(R.id.continueButton).performClick()
        waitForDestination(main, R.id.sendBankTransferFragment)
        val payees = JSONObject(StandInServer.merge("{}")).getJSONArray("payees")
        val saved = (0 until payees.length()).map { payees.getJSONObject(it) }.filter { it.optString("lastName") == "Kowalska" }
        assertEquals(1, saved.size)
        assertEquals("SEPA", saved[0].getString("paymentType"))
    }

    @Test
    fun `new payees' UK, Hungarian and SWIFT details are refused with the validators' messages when wrong and saved when right`() {
        val main = openSendMoney()
        clickText("Bank transfer")
        waitForDestination(main, R.id.sendBankTransferFragment)
        waitForDefaultSource()
        val empty = { field: Int -> main.getString(R.string.validation_error_empty_field, main.getString(field)) }
        // UK: the account number has 8 digits and the sort code is required.
        newPayee(main, "Oliver", "Smith", "UK domestic transfer")
        type(view(R.id.accountNumber), "3192681")
        refuse(main, R.string.validation_error_other_name_value, empty(R.string.sort_code))
        type(view(R.id.accountNumber), "31926819")
        type(view(R.id.bicOrSwift), "601613")
        val uk = save(main, "Smith")
        assertEquals(listOf("LOCAL_GBP", "31926819", "601613"), listOf(uk.getString("paymentType"), uk.getString("accountNo"), uk.getString("bankId")))
        // Hungary: 16 or 24 digits whose bank and account groups end in their 9-7-3-1 check digits.
        newPayee(main, "Laszlo", "Nagy", "Hungarian domestic transfer")
        type(view(R.id.accountNumber), "1177301611111019")
        refuse(main, R.string.field_incorrect_value)
        type(view(R.id.accountNumber), "117730161111101800000000")
        val hu = save(main, "Nagy")
        assertEquals(listOf("LOCAL_HUF", "117730161111101800000000"), listOf(hu.getString("paymentType"), hu.getString("accountNo")))
        // SWIFT: a BIC of 4 bank letters, 2 country letters and 2 location characters, and the payee's address.
        newPayee(main, "John", "Brown", "SWIFT transfer")
        // The payee's country is picked from the type's countries; the postal code is formatted for the last one picked.
        listOf("Poland", "United Kingdom").forEach { country ->
            tap(R.id.bankingCountry)
            clickText(country)
            waitForDestination(main, R.id.editPayeeFragment)
        }
        type(view(R.id.accountNumber), "GB33BUKB20201555555555")
        type(view(R.id.bicOrSwift), "BUKB1B22")
        refuse(main, R.string.field_incorrect_value, empty(R.string.postal_code_caption), empty(R.string.city_caption), empty(R.string.address_caption))
        type(view(R.id.bicOrSwift), "BUKBGB22")
        type(view(R.id.postalCode), "EC2M 4AA")
        type(view(R.id.city), "London")
        type(view(R.id.addressLineOne), "1 Churchill Place")
        val swift = save(main, "Brown")
        assertEquals(listOf("SWIFT", "BUKBGB22", "EC2M 4AA", "London"),
            listOf("paymentType", "bankId", "zip", "city").map { swift.getString(it) })
    }

    @Test
    fun `a saved payee is edited and then deleted after the verification`() {
        val main = openSendMoney()
        clickText("Bank transfer")
        waitForDestination(main, R.id.sendBankTransferFragment)
        waitForDefaultSource()
        tap(R.id.payee)
        clickText("Piotr Zielinski")
        waitForDestination(main, R.id.editPayeeFragment)
        type(view(R.id.nickName), "Old landlord")
        type(view(R.id.accountNumber), "60102010260000042270201112")
        refuse(main, R.string.validation_error_nrb_value)
        type(view(R.id.accountNumber), "60102010260000042270201111")
        view<View>(R.id.continueButton).performClick()
        waitForDestination(main, R.id.sendBankTransferFragment)
        val edited = savedPayee(7001)
        assertEquals("Old landlord", edited.getString("nickName"))
        assertEquals("60102010260000042270201111", edited.getString("accountNo").filter { it.isDigit() })
        tap(R.id.payee)
        waitForDestination(main, R.id.selectPayeeFragment)
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.deleteButton }.firstOrNull() }.performClick()
        enterScaPassword(main)
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.deleteButton }.takeIf { it.isEmpty() } }
        assertTrue(savedPayee(7001).optBoolean("deleted"))
    }

    @Test
    fun `a card transfer to a saved recipient card is confirmed with the password and sent`() {
        val main = openSendMoney()
        clickText("Card transfer")
        waitForDestination(main, R.id.selectRecipientCardFragment)
        clickText("Tom's Visa")
        sendCardTransferOf40(main, "Tom's Visa")
    }

    @Test
    fun `a card transfer to a new card, its number mistyped first, is confirmed with the password and saves the card`() {
        val main = openSendMoney()
        clickText("Card transfer")
        newRecipientCard(main, "Jan Kowalski", "5555555555554444", mistyped = "5555555555554445")
        sendCardTransferOf40(main, "Jan Kowalski")
        val state = JSONObject(StandInServer.merge("{}"))
        val cards = state.getJSONArray("recipientCards")
        val card = (0 until cards.length()).map { cards.getJSONObject(it) }.single { it.optString("pan") == "5555555555554444" }
        assertEquals("Jan Kowalski", card.getString("name"))
        assertFalse(card.has("pending"))
        assertEquals(1250075 - 4000 - 40, state.getJSONArray("accounts").getJSONObject(0).getInt("balance"))
    }

    @Test
    fun `a card transfer to a card of the bank's own client is turned to a DIP transfer`() {
        val main = openSendMoney()
        clickText("Card transfer")
        newRecipientCard(main, "Marta Nowak", "5375123456789011")
        waitForDestination(main, R.id.dorvoRixCardRecipientErrorFragment)
        val message = AppDriver.waitFor { view<android.widget.TextView>(R.id.description).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("This card belongs to a client of our bank. Send the money by DIP transfer instead.", message)
        view<View>(R.id.dipTransferButton).performClick()
        waitForDestination(main, R.id.sendDipTransferFragment)
    }

    @Test
    fun `a card transfer to a foreign card asks for the recipient's names and is sent with them`() {
        StandInServer.merge("""{"domesticCardBins": ["5"]}""")
        val main = openSendMoney()
        clickText("Card transfer")
        newRecipientCard(main, "Hans Weber", "4111111111111111")
        waitForDestination(main, R.id.sendCardTransferFragment)
        firstOf<FloatingLabelEditText>(view(R.id.payment_details)).setValue("40", true)
        AppDriver.waitFor { view<View>(R.id.continue_button).takeIf { it.isEnabled } }.performClick()
        waitForDestination(main, R.id.addRecipientDetailsFragment)
        assertTopDown(R.id.firstName, R.id.lastName, R.id.continueButton)
        type(view(R.id.firstName), "Hans")
        type(view(R.id.lastName), "Weber")
        AppDriver.waitFor { usableButton(R.id.continueButton, R.string.button_continue).takeIf { it.isEnabled } }.performClick()
        waitForDestination(main, R.id.confirmCardTransferFragment)
        val names = listOf(R.id.paymentDestinationFirstName, R.id.paymentDestinationLastName)
        assertEquals(listOf("Hans", "Weber"), names.map { view<FloatingLabelEditText>(it).inputWidget.text.toString() })
        assertEquals(listOf("Name", "Surname"), names.map { view<FloatingLabelEditText>(it).labelText.toString() })
        AppDriver.waitFor { view<android.widget.TextView>(R.id.fundsAvailability).text.takeIf { it.endsWith("within 2 business days") } }
        assertTopDown(R.id.paymentDestinationCard, *names.toIntArray(), R.id.paymentDetailsCurrenciesBoard, R.id.paymentSource, R.id.fundsAvailability, R.id.confirmButton)
        usableButton(R.id.confirmButton, R.string.button_confirm).performClick()
        enterScaPassword(main)
        waitForText(main.getString(R.string.funds_sent_toast))
        waitForDestination(main, R.id.homeFragment)
    }

    @Test
    fun `a saved recipient card is removed after the verification`() {
        val main = openSendMoney()
        clickText("Card transfer")
        waitForDestination(main, R.id.selectRecipientCardFragment)
        val row = AppDriver.waitFor { AppDriver.findViews { it.id == R.id.removeCardButton }.firstOrNull() }
        row.performClick()
        enterScaPassword(main)
        AppDriver.waitFor { AppDriver.findViews { it.id == R.id.removeCardButton }.takeIf { it.isEmpty() } }
        val cards = JSONObject(StandInServer.merge("{}")).getJSONArray("recipientCards")
        assertTrue(cards.getJSONObject(0).optBoolean("closed"))
    }

    /** Opens a new individual payee's form from the bank transfer screen, with its names and the payment type [type]. */
    private fun newPayee(main: Activity, firstName: String, lastName: String, type: String) {
        tap(R.id.payee)
        waitForDestination(main, R.id.selectPayeeFragment)
        view<View>(R.id.newPayeeButton).performClick()
        waitForDestination(main, R.id.editPayeeFragment)
        type(view(R.id.firstName), firstName)
        type(view(R.id.lastName), lastName)
        type(view(R.id.nickName), "$firstName's")
        tap(R.id.transferType)
        clickText(type)
        waitForDestination(main, R.id.editPayeeFragment)
    }

    /** Continues on the payee form and expects the validation-error screen with [messages] (strings or their ids), one a line; goes back to the form. */
    private fun refuse(main: Activity, vararg messages: Any) {
        view<View>(R.id.continueButton).performClick()
        waitForDestination(main, R.id.validationErrorFragment)
        val expected = messages.joinToString("") { (if (it is Int) main.getString(it) else it).toString() + "\n" }
        assertEquals(expected, AppDriver.waitFor { view<android.widget.TextView>(R.id.message).text.toString().takeIf { it.isNotEmpty() } })
        view<View>(R.id.doneButton).performClick()
        waitForDestination(main, R.id.editPayeeFragment)
    }

    /** Continues on the payee form, back to the transfer, and gives the server's one record of the payee named [lastName]. */
    private fun save(main: Activity, lastName: String): JSONObject {
        view<View>(R.id.continueButton).performClick()
        waitForDestination(main, R.id.sendBankTransferFragment)
        val payees = JSONObject(StandInServer.merge("{}")).getJSONArray("payees")
        return (0 until payees.length()).map { payees.getJSONObject(it) }.single { it.optString("lastName") == lastName }
    }

    /** The stand-in server's record of the payee with [id]. */
    private fun savedPayee(id: Int): JSONObject {
        val payees = JSONObject(StandInServer.merge("{}")).getJSONArray("payees")
        return (0 until payees.length()).map { payees.getJSONObject(it) }.single { it.getInt("id") == id }
    }

    /** Waits for the shown button [id] and checks that a person can read and tap it: it says [text] and has a height. */
    private fun usableButton(id: Int, text: Int): View = view<android.widget.TextView>(id).also {
        assertEquals(it.context.getString(text), it.text.toString())
        assertTrue(it.height > 0)
    }

    /** Taps a picker row (SelectedItemView), whose listener sits on its cover view. */
    private fun tap(id: Int) {
        val item = view<View>(id)
        (item.findViewById<View>(R.id.textCover) ?: item).performClick()
    }

    /** Types [text] into [field] as a person would (setValue counts as a change made by the code). */
    private fun type(field: FloatingLabelEditText, text: String) = field.inputWidget.setText(text)

    /**
     * Opens the new recipient card form from the card transfer's first screen and continues with [name] and [pan]; a
     * [mistyped] number (a wrong check digit) is typed first and refused on the card number field.
     */
    private fun newRecipientCard(main: Activity, name: String, pan: String, mistyped: String? = null) {
        waitForDestination(main, R.id.selectRecipientCardFragment)
        usableButton(R.id.newRecipientButton, R.string.new_recipient_header).performClick()
        waitForDestination(main, R.id.addRecipientCardFragment)
        assertTopDown(R.id.card_name, R.id.card_pan, R.id.continueButton)
        type(view(R.id.card_name), name)
        if (mistyped != null) {
            type(view(R.id.card_pan), mistyped)
            waitForText(main.getString(R.string.card_number_is_invalid_error))
            assertFalse(view<View>(R.id.continueButton).isEnabled)
        }
        type(view(R.id.card_pan), pan)
        AppDriver.waitFor { usableButton(R.id.continueButton, R.string.button_continue).takeIf { it.isEnabled } }.performClick()
    }

    /** Sends 40 PLN to the card picked, named [cardName], confirmed with the password, and waits for home after "funds sent". */
    private fun sendCardTransferOf40(main: Activity, cardName: String) {
        waitForDestination(main, R.id.sendCardTransferFragment)
        // The form reads top-down, Continue last, and the popular amounts (zł 50.00 ...) stand under the amount field.
        assertTopDown(R.id.payment_destination, R.id.payment_details, R.id.payment_source, R.id.continue_button)
        val details = view<CardTransferDetailsView>(R.id.payment_details)
        assertTopDown(R.id.details_currency_amount, R.id.popular_amounts_group)
        val chips = onScreen(view(R.id.popular_amounts_group))
        listOf(details.amountView, details.currencyView).forEach { assertFalse("chips cover $it", android.graphics.Rect.intersects(chips, onScreen(it))) }
        firstOf<FloatingLabelEditText>(details).setValue("40", true)
        AppDriver.waitFor { usableButton(R.id.continue_button, R.string.button_continue).takeIf { it.isEnabled } }.performClick()
        waitForDestination(main, R.id.confirmCardTransferFragment)
        // The card's name stands over its number; the buttons come last, so a person reads what is sent before sending it.
        assertTopDown(R.id.card_name, R.id.card_pan)
        assertEquals(cardName, view<FloatingLabelEditText>(R.id.card_name).inputWidget.text.toString())
        assertTopDown(R.id.paymentDestinationCard, R.id.paymentDetailsCurrenciesBoard, R.id.paymentSource, R.id.cancelButton, R.id.confirmButton)
        usableButton(R.id.cancelButton, R.string.button_cancel)
        usableButton(R.id.confirmButton, R.string.button_confirm).performClick()
        enterScaPassword(main)
        waitForText(main.getString(R.string.funds_sent_toast))
        waitForDestination(main, R.id.homeFragment)
    }

    /** Checks that each field (a picker or a floating-label field) is captioned with its string. */
    private fun assertLabels(vararg labels: Pair<Int, Int>) = labels.forEach { (id, text) ->
        val field = findFirst(view(id), FloatingLabelWidgetBase::class.java)!!
        assertEquals(field.context.getString(text), field.labelText.toString())
    }

    /** Where [view] is drawn on the screen. */
    private fun onScreen(view: View) = IntArray(2).also(view::getLocationOnScreen).let { android.graphics.Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** Waits until the shown views [ids] are laid out and checks that they stand one under another, in that order. */
    private fun assertTopDown(vararg ids: Int) {
        val views = ids.map { view<View>(it) }
        val boxes = AppDriver.waitFor { views.map(::onScreen).takeIf { it.all { box -> box.height() > 0 } } }
        assertTrue(views.map { it.resources.getResourceEntryName(it.id) }.zip(boxes).toString(), boxes.zipWithNext().all { (upper, lower) -> upper.bottom <= lower.top })
    }

    /** Answers the password popup that the server's confirmation (SCA) asks for. */
    private fun enterScaPassword(main: Activity) {
        // Popups of an earlier test's app may still stand in the window list; this one belongs to [main].
        val popup = AppDriver.waitFor {
            AppDriver.findViews { it is ScaInputPopup && activityOf(it.context) == main }.firstOrNull() as ScaInputPopup?
        }
        popup.findViewById<FloatingLabelEditText>(R.id.password).setValue("Secret123", true)
        popup.button2.performClick()
    }

    private fun activityOf(context: android.content.Context): Activity? =
        context as? Activity ?: (context as? android.content.ContextWrapper)?.baseContext?.let(::activityOf)

    private inline fun <reified T : View> firstOf(view: View): T = findFirst(view, T::class.java)!!

    private fun <T : View> findFirst(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findFirst(view.getChildAt(it), type) }
        else -> null
    }

    /** Waits for a shown view with [id], searching the topmost window first. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> view(id: Int): T = AppDriver.waitFor { AppDriver.findView { it.id == id } as T? }

}
