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
import com.google.firebase.messaging.RemoteMessage
import org.dorvorix.core.gcm.PushListenerService
import org.dorvorix.test.AppDriver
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

    @Before
    fun server() {
        StandInServer.start()
        // The main PLN account's history for the run: two card payments.
        StandInServer.merge(
            """{"history": [
            {"id": 7101, "accountId": 1001, "typeName": "CARD_TRAN", "finType": "D", "amount": 1733, "ccyId": 985,
             "feeAmount": null, "stateId": 100, "stateName": "Done", "fullName": "Bakery Run 42", "place": "Warsaw",
             "date": "2026-12-15T07:10:00+0000"},
            {"id": 7102, "accountId": 1001, "typeName": "CARD_TRAN", "finType": "D", "amount": 460, "ccyId": 985,
             "feeAmount": null, "stateId": 100, "stateName": "Done", "fullName": "Tram Ticket 9", "place": "Krakow",
             "note": "Line 52", "date": "2026-12-14T06:40:00+0000"}]}"""
        )
    }

    @After
    fun stopApp() = stopKoin()

    private fun logIn(): Activity {
        AppDriver.loginScreen().findViewById<View>(R.id.confirmButton).performClick()
        return AppDriver.waitForActivity("MainActivity")
    }

    private fun shown(text: String) = AppDriver.visibleTexts().any { text in it }

    /** The texts of the page the details pager shows. */
    private fun currentPageTexts(): List<String> {
        val pager = AppDriver.findViews { it is ViewPager2 }.first() as ViewPager2
        val pages = pager.getChildAt(0) as RecyclerView
        val page = pages.layoutManager?.findViewByPosition(pager.currentItem) ?: return emptyList()
        return AppDriver.texts(page)
    }

    private fun openDetailsOf(merchant: String) {
        logIn()
        AppDriver.waitFor { shown(merchant).takeIf { it } }
        AppDriver.clickText(merchant)
        AppDriver.waitFor { currentPageTexts().takeIf { texts -> texts.any { merchant in it } } }
    }

    @Test
    fun `the home page of the main account lists its history from the server`() {
        val main = logIn()
        val texts = AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Tram Ticket 9" in it } }
        assertTrue(texts.toString(), "Bakery Run 42" in texts)
        assertTrue(texts.toString(), "17.33" in texts && "4.60" in texts)
        assertFalse(texts.toString(), "Coffee House" in texts)
    }

    @Test
    fun `the receipt of a transaction is shown as a picture of its PDF and shared through the file provider`() {
        openDetailsOf("Tram Ticket 9")
        AppDriver.clickText(RuntimeEnvironment.getApplication().getString(R.string.action_transaction_receipt_title))
        val image = AppDriver.waitFor {
            (AppDriver.findViews { it.id == R.id.receiptImage }.firstOrNull() as ImageView?)?.takeIf { it.drawable != null }
        }
        assertTrue(image.drawable.intrinsicWidth > 0)
        AppDriver.clickText(RuntimeEnvironment.getApplication().getString(R.string.trn_receipt_share))
        val chooser = AppDriver.waitFor { AppDriver.otherIntents.lastOrNull() }
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("org.dorvorix.core.fileprovider", uri.authority)
        // The provider's "receipts" path is filesDir/receipts.
        val pdf = java.io.File(RuntimeEnvironment.getApplication().filesDir, uri.path!!).readBytes()
        val text = String(pdf, Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF") && "Tram Ticket 9" in text)
    }

    @Test
    fun `a transfer push for the signed-in client posts a system notification with its alert`() {
        val main = logIn()
        AppDriver.waitFor { AppDriver.texts(main.window.decorView).takeIf { "Tram Ticket 9" in it } }
        val data = Bundle().apply {
            putString("type", "trnconfirm")
            putString("mainPhone", "48600100200")
            putString("alert", "You received 99.00 zl from Ola")
            putString("pushMessageId", "run-1")
        }
        Robolectric.buildService(PushListenerService::class.java).create().get().onMessageReceived(RemoteMessage(data))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = AppDriver.waitFor { shadowOf(manager).allNotifications.firstOrNull() }
        assertEquals("You received 99.00 zl from Ola", shadowOf(posted).contentText.toString())
    }
}
