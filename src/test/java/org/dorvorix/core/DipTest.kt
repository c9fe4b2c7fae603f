/*
 * Robolectric tests that drive the app's send-money, face-to-face QR and money-request screens
 * through AppDriver against StandInServer, then check the money moved by reading the server's
 * state back. Each test logs in, moves through navigation destinations or activities, types an
 * amount and note, waits until the app has the server's calculation, and confirms. Server state is
 * read by merging an empty JSON object and parsing what comes back, so balances, QR codes and
 * notifications can be asserted after the UI finishes. The server is started before each test and
 * the app and Koin are stopped after it, so no test sees another's app state.
 */
package org.dorvorix.core

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.ConfirmDipTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.RequestDipTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.SelectPayeeFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.SendDipTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.fragment.SucceedDipTransferFragment
import org.dorvorix.core.clean.feature.ui.payment.dip.model.FeeModel
import org.dorvorix.core.clean.feature.ui.payment.face2face.fragment.QrCodeConfirmationFaceToFaceFragment
import org.dorvorix.core.clean.feature.ui.payment.face2face.fragment.SendFaceToFaceTransferFragment
import org.dorvorix.core.clean.feature.ui.qr.ScanQrContainerActivity
import org.dorvorix.core.clean.feature.ui.qr.fragment.ScanQrFragment
import org.dorvorix.core.gcm.PushListenerService
import org.dorvorix.core.model.enums.AccountColor
import com.google.firebase.messaging.RemoteMessage
import org.dorvorix.test.AppDriver
import org.dorvorix.test.DeviceGifDecoder
import org.dorvorix.test.DevicePlayServices
import org.dorvorix.test.StandInServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** DIP transfers, face-to-face payments by QR code and money requests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DevicePlayServices::class, DeviceGifDecoder::class])
class DipTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * Ends the driven app and stops Koin, so the next test's login can start Koin again.
     */
    @After
    fun stopApp() {
        AppDriver.end()
        stopKoin()
    }

    @Test
    fun `a DIP transfer to a pal moves the money and ends on the success screen`() {
        val main = openSendMoney()
        AppDriver.clickText("DIP transfer")
        waitForDestination(main, R.id.sendDipTransferFragment)
        // The send fragment is taken from the nav host once it is the primary navigation fragment;
        // it stays the same instance after the payee screen returns, so its binding is still used.
        val send = AppDriver.waitFor { currentFragment(main) as? SendDipTransferFragment }
        AppDriver.waitFor { send.binding.paymentDestination.binding.destinationPayeeCover.takeIf { it.isShown } }.performClick()
        AppDriver.clickText("John Smith")
        waitForDestination(main, R.id.sendDipTransferFragment)
        AppDriver.waitFor { AppDriver.texts(send.requireView()).takeIf { "Main PLN" in it && "John Smith" in it } }
        send.binding.paymentDetails.destinationAmountView.setValue("25.00", true)
        send.binding.paymentNote.setValue("Dinner", true)
        // Continue once the server's calculation for these amounts is in.
        AppDriver.waitFor { send.viewModel.fee.value.takeIf { it is FeeModel.Data } }
        send.binding.continueButton.performClick()
        waitForDestination(main, R.id.confirmDipTransferFragment)
        val confirm = AppDriver.waitFor { currentFragment(main) as? ConfirmDipTransferFragment }
        confirmWhenUsable(confirm)
        waitForDestination(main, R.id.paymentSucceedBottomSheetFragment)
        AppDriver.waitFor { navHost(main).childFragmentManager.fragments.filterIsInstance<SucceedDipTransferFragment>().firstOrNull() }
        val texts = AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "John Smith" in it && "Dinner" in it } }
        // The success sheet's note text must reach a contrast ratio of at least 4.5 against its
        // background.
        assertTrue("sheet text unreadable", AppDriver.contrast(AppDriver.findView { it is TextView && it.text.toString() == "Dinner" } as TextView) >= 4.5)
        assertTrue(texts.toString(), texts.any { it.contains("25.00") })
        // The typed 25.00 is kept in minor units: account 1001 loses 2500, and account 1003 gains
        // 2500 / 5 = 500 in integer arithmetic.
        assertEquals(1250075 - 2500, balance(1001))
        assertEquals(99950 + 2500 / 5, balance(1003))
    }

    @Test
    fun `a face-to-face send shows its QR code and ends on the success screen when the receiver's push comes`() {
        val main = openSendMoney()
        AppDriver.clickText("Face to face")
        waitForDestination(main, R.id.sendFaceToFaceFragment)
        val send = AppDriver.waitFor { currentFragment(main) as? SendFaceToFaceTransferFragment }
        AppDriver.waitFor { AppDriver.texts(send.requireView()).takeIf { "Main PLN" in it } }
        // The log count is taken before typing, so the wait below needs a calculation request made
        // after the new amount.
        val calculations = calculationsSoFar()
        send.binding.currenciesBoard.mainCurrencyAmountSelector.amountViewEditText.setText("12.34")
        send.binding.note.setText("Lunch")
        // Continue once the server's calculation for the amount is in: the account turns green.
        AppDriver.waitFor { (calculationsSoFar() > calculations).takeIf { it } }
        // The account's mark turning green is the screen's sign that the calculation for this
        // amount arrived; Continue waits for it.
        AppDriver.waitFor { send.binding.accountDropdown.selectedItem?.takeIf { it.markColor == AccountColor.GREEN } }
        send.binding.buttonContinue.performClick()
        waitForDestination(main, R.id.faceToFaceQrCodeGenerationFragment)
        val qr = AppDriver.waitFor { currentFragment(main) as? QrCodeConfirmationFaceToFaceFragment }
        AppDriver.waitFor { AppDriver.texts(qr.requireView()).takeIf { texts -> texts.any { "12.34" in it } } }
        val image = qr.requireView().findViewById<ImageView>(R.id.qrdecodeview)
        AppDriver.waitFor { image.drawable?.takeIf { it.intrinsicWidth > 0 } }
        // Only the QR code this test created is expected in the server's map, so its first key is
        // taken; 12.34 appears there as 1234.
        val codes = JSONObject(StandInServer.merge("{}")).getJSONObject("f2fQrCodes")
        assertEquals(1234, codes.getJSONObject(codes.keys().next()).getInt("dstAmount"))
        // The bundle carries the fields the push service reads for a paid face-to-face code; the
        // phone number matches the logged-in client.
        val push = Bundle().apply {
            putString("type", "f2fpay")
            putString("mainPhone", "48600100200")
            putString("alert", "Your QR code was paid")
            putString("pushMessageId", "f2f-run-1")
        }
        // The service is built and its message handler called directly, standing in for a push
        // delivered by Firebase, which moves the app to the success sheet.
        Robolectric.buildService(PushListenerService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        waitForDestination(main, R.id.f2fPaymentSucceedBottomSheetFragment)
        val texts = AppDriver.waitFor { AppDriver.visibleTexts().takeIf { texts -> texts.any { "12.34" in it } } }
        assertTrue(texts.toString(), "Lunch" in texts)
        assertTrue("sheet text unreadable", AppDriver.contrast(AppDriver.findView { it is TextView && it.text.toString() == "Lunch" } as TextView) >= 4.5)
    }

    @Test
    fun `a DIP transfer to a typed phone number that is no contact goes to that number`() {
        val main = openSendMoney()
        AppDriver.clickText("DIP transfer")
        waitForDestination(main, R.id.sendDipTransferFragment)
        val send = AppDriver.waitFor { currentFragment(main) as? SendDipTransferFragment }
        AppDriver.waitFor { send.binding.paymentDestination.binding.destinationPayeeCover.takeIf { it.isShown } }.performClick()
        val select = AppDriver.waitFor { navHost(main).childFragmentManager.fragments.filterIsInstance<SelectPayeeFragment>().firstOrNull() }
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "John Smith" in it } }
        select.binding.searchView.setQuery("48 601 234 567", false)
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "+48 601 234 567" in it } }
        AppDriver.clickText("+48 601 234 567")
        waitForDestination(main, R.id.sendDipTransferFragment)
        AppDriver.waitFor { AppDriver.texts(send.requireView()).takeIf { "Main PLN" in it && "+48 601 234 567" in it } }
        send.binding.paymentDetails.destinationAmountView.setValue("10.00", true)
        AppDriver.waitFor { send.viewModel.fee.value.takeIf { it is FeeModel.Data } }
        send.binding.continueButton.performClick()
        waitForDestination(main, R.id.confirmDipTransferFragment)
        val confirm = AppDriver.waitFor { currentFragment(main) as? ConfirmDipTransferFragment }
        confirmWhenUsable(confirm)
        waitForDestination(main, R.id.paymentSucceedBottomSheetFragment)
        val texts = AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "+48 601 234 567" in it } }
        assertTrue(texts.toString(), texts.any { it.contains("10.00") })
        assertEquals(1250075 - 1000, balance(1001))
    }

    @Test
    fun `a face-to-face QR code scanned from home pays its money to the scanning client`() {
        // John Smith's one-time QR code for 15.00 GBP, made on his phone.
        StandInServer.merge("""{"f2fQrCodes": {"F2F-RUN-SCAN-1": {"dstAmount": 1500, "srcAccountId": 1003, "srcAmount": 1500,
            "srcCurrencyId": 826, "ownerPhone": "44700900123", "note": "Taxi", "state": "pending"}}}""")
        // The code is seeded on the server first, so that scanning it finds a pending code that is
        // owned by account 1003.
        val scanner = openScanner()
        // The camera reads the code.
        scanner.processDecodedString("F2F-RUN-SCAN-1")
        // The success message appears only after the server has accepted the code, so the balances
        // below are already updated.
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { scanner.getString(R.string.successfull_transaction_notification_message) in it } }
        // Anna has no GBP account: her main PLN account gets the amount at the rate.
        assertEquals(1250075 + 1500 * 5, balance(1001))
        assertEquals(99950 - 1500, balance(1003))
        // Paying the code marks it done on the server, which is what the already-paid test below
        // relies on.
        assertEquals("done", JSONObject(StandInServer.merge("{}")).getJSONObject("f2fQrCodes").getJSONObject("F2F-RUN-SCAN-1").getString("state"))
    }

    @Test
    fun `a face-to-face QR code already paid is refused with the bank's message and moves no money`() {
        // A code already in the done state is seeded, so scanning it must be refused.
        StandInServer.merge("""{"f2fQrCodes": {"F2F-RUN-SCAN-2": {"dstAmount": 1500, "srcAccountId": 1003, "srcAmount": 1500,
            "srcCurrencyId": 826, "ownerPhone": "44700900123", "state": "done"}}}""")
        val scanner = openScanner()
        scanner.processDecodedString("F2F-RUN-SCAN-2")
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { "The payment has already been made." in it } }
        // Both balances stay at their starting values, proving a refused code moves nothing.
        assertEquals(1250075, balance(1001))
        assertEquals(99950, balance(1003))
    }

    @Test
    fun `repeating a DIP transfer from its details in the send-money tabs sends it again to the same pal`() {
        // A finished DIP transfer is seeded into history so the home screen lists it and its
        // details offer Repeat.
        StandInServer.merge("""{"history": [{"id": 7104, "accountId": 1001, "typeName": "DIP_TRANSFER", "finType": "D",
            "amount": 1800, "ccyId": 985, "feeAmount": null, "stateId": 100, "stateName": "Done", "fullName": "John Smith",
            "note": "Cinema", "date": "2026-12-15T09:30:00+0000"}]}""")
        // Contacts permission is granted before login so the payee lookup can run when the
        // transfer is repeated.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        AppDriver.logIn()
        AppDriver.tapText("John Smith")
        AppDriver.waitForText("Cinema")
        AppDriver.tapText(RuntimeEnvironment.getApplication().getString(R.string.repeat_transfer))
        val tabs = AppDriver.waitForActivity("SendMoneyActivity") as AppCompatActivity
        // SendMoneyActivity hosts its tabs in nav host fragments; the send fragment is found as
        // whichever host's primary navigation fragment it is.
        val send = AppDriver.waitFor { tabs.supportFragmentManager.fragments.firstNotNullOfOrNull { host ->
            host.childFragmentManager.primaryNavigationFragment as? SendDipTransferFragment } }
        // The tab opens with the transfer repeated: its pal, amount and note.
        AppDriver.waitFor { AppDriver.texts(send.requireView()).takeIf { "John Smith" in it && "Cinema" in it && "18.00" in it } }
        AppDriver.waitFor { send.viewModel.fee.value.takeIf { it is FeeModel.Data } }
        send.binding.continueButton.performClick()
        // This activity has no nav host with the main activity's id, so the confirmation is found
        // through the send fragment's own parent manager.
        val confirm = AppDriver.waitFor { send.parentFragmentManager.primaryNavigationFragment as? ConfirmDipTransferFragment }
        confirmWhenUsable(confirm)
        AppDriver.waitFor { send.parentFragmentManager.fragments.filterIsInstance<SucceedDipTransferFragment>().firstOrNull() }
        assertEquals(1250075 - 1800, balance(1001))
        // 18.00 is debited as 1800, and account 1003 gains 1800 / 5 = 360.
        assertEquals(99950 + 1800 / 5, balance(1003))
    }

    @Test
    fun `requesting money by DIP from a pal gives the pal a request to pay with its amount and note`() {
        val main = AppDriver.logIn()
        // Request Money is tapped on the home screen and opens its own activity, which holds the
        // request fragment.
        main.window.decorView.findViewById<View>(R.id.action_request_money).performClick()
        val tabs = AppDriver.waitForActivity("RequestMoneyActivity") as AppCompatActivity
        val request = AppDriver.waitFor { tabs.supportFragmentManager.fragments.firstNotNullOfOrNull { host ->
            host.childFragmentManager.primaryNavigationFragment as? RequestDipTransferFragment } }
        AppDriver.waitFor { request.binding.paymentDestination.binding.destinationPayeeCover.takeIf { it.isShown } }.performClick()
        AppDriver.clickText("John Smith")
        AppDriver.waitFor { AppDriver.texts(request.requireView()).takeIf { "John Smith" in it } }
        request.binding.amountSelector.amountViewEditText.setValue("42.50", true)
        request.binding.paymentNote.setValue("Theatre tickets", true)
        // Request once the amount typed is in the view model.
        AppDriver.waitFor { (runBlocking { request.viewModel.destinationAmount.first() } == 4250L).takeIf { it } }
        request.binding.requestButton.performClick()
        AppDriver.waitFor { AppDriver.visibleTexts().takeIf { request.getString(R.string.request_dip_transfer_sent) in it } }
        val notifications = JSONObject(StandInServer.merge("{}")).getJSONArray("notifications")
        // single fails if no notification, or more than one, matches this requester and the
        // payee's phone, so a duplicate request would break the test.
        val asked = (0 until notifications.length()).map { notifications.getJSONObject(it) }
            .single { it.getString("ownerPhone") == "44700900123" && it.optString("requesterPhone") == "48600100200" }
        assertEquals(4250, asked.getInt("amount"))
        assertEquals("Theatre tickets", asked.getString("note"))
        // The available-actions string is compared exactly as the server stores it.
        assertEquals("R;AR;", asked.getString("avlActions"))
    }

    /** Taps Confirm on the DIP confirmation once a person can: its details and buttons have a height and no loader covers them. */
    private fun confirmWhenUsable(confirm: ConfirmDipTransferFragment) = with(confirm.binding) {
        // A button can be shown before layout has given it a height; waiting for a non-zero height
        // avoids tapping a screen that isn't laid out yet.
        AppDriver.waitFor { confirmButton.takeIf { it.isShown && it.height > 0 } }
        assertTrue(paymentDetails.height > 0 && cancelButton.height > 0)
        assertFalse(loader.isShown)
        confirmButton.performClick()
    }

    /** Logs Anna Nowak in, lets the app use the camera and taps Scan on the home screen; gives its scanner. */
    private fun openScanner(): ScanQrFragment {
        // Logs in from the login screen's confirm button rather than AppDriver.logIn, then waits
        // for the home screen by its account name.
        AppDriver.loginScreen().findViewById<View>(R.id.confirmButton).performClick()
        val main = AppDriver.waitForActivity("MainActivity")
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Main PLN" in it } }
        // The camera permission is granted before Scan is tapped, so the scanner opens without a
        // permission prompt.
        shadowOf(main.application).grantPermissions(android.Manifest.permission.CAMERA)
        main.window.decorView.findViewById<View>(R.id.action_scan_qr).performClick()
        // Scan asks the secret question first; the scanner activity opens only after it is
        // answered.
        AppDriver.answerSecretQuestion()
        val scan = AppDriver.waitForActivity("ScanQrContainerActivity") as ScanQrContainerActivity
        return AppDriver.waitFor { scan.supportFragmentManager.fragments.filterIsInstance<ScanQrFragment>().firstOrNull() }
    }

    /** Logs Anna Nowak in and taps Send on the home screen; gives the main activity. */
    private fun openSendMoney(): Activity {
        val main = AppDriver.logIn()
        main.window.decorView.findViewById<View>(R.id.action_send_money).performClick()
        // Returns only once the send-money destination is current, so callers can tap its options
        // right away.
        waitForDestination(main, R.id.sendMoneyFragment)
        return main
    }

    private fun calculationsSoFar() =
        java.io.File("build/app/target/stand-in-server.log").readLines().count { "computeSendMoneyRequest2" in it }

    private fun balance(accountId: Int): Int {
        val accounts = JSONObject(StandInServer.merge("{}")).getJSONArray("accounts")
        // first throws if no account has this id; balances are whole minor units.
        return (0 until accounts.length()).map { accounts.getJSONObject(it) }.first { it.getInt("id") == accountId }.getInt("balance")
    }

    /**
     * Both helpers cast to AppCompatActivity and look up the nav host by id, so they only work on
     * an activity that has that host.
     */
    private fun navController(main: Activity): NavController =
        ((main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun navHost(main: Activity) =
        (main as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * The primary navigation fragment is the nav host's current screen, or null while a change of
     * destination is still under way.
     */
    private fun currentFragment(main: Activity): Fragment? = navHost(main).childFragmentManager.primaryNavigationFragment

    /**
     * On timeout, the destination wanted, the one reached and the texts on screen are printed
     * before the original exception is thrown again.
     */
    private fun waitForDestination(main: Activity, id: Int) = try {
        AppDriver.waitFor { navController(main).currentDestination?.takeIf { it.id == id } }
    } catch (e: IllegalStateException) {
        println("Not reached ${main.resources.getResourceEntryName(id)}; at ${navController(main).currentDestination}; texts ${AppDriver.visibleTexts()}")
        throw e
    }
}
