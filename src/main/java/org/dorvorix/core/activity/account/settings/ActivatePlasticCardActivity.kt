/*
 * Drives plastic card activation as a two-step flow hosted in an empty layout. The QR scanner
 * fragment stores the scanned code through setQrCode and reports QR_NFC_SCAN, which switches to
 * the PIN entry fragment. That fragment stores the PIN through setPin and reports PIN_ENTRY, which
 * sends both values to AccountManager. A launch that starts at PIN_ENTRY relies on the "QrCode"
 * extra for the code. On success a notification popup appears, and closing it marks accounts as
 * irrelevant and returns to the entry activity.
 */
package org.dorvorix.core.activity.account.settings

import android.os.Bundle

import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.R
import org.dorvorix.core.activity.account.settings.fragment.ActivatePlasticCardPinEntryFragment
import org.dorvorix.core.activity.account.settings.fragment.ActivatePlasticCardQRCodeScannerFragment
import org.dorvorix.core.activity.base.DorvoRixFragmentActivity
import org.dorvorix.core.api.DefaultCallback
import org.dorvorix.core.clean.base.extension.moveToEntryActivity
import org.dorvorix.core.clean.feature.sdk.account.domain.util.markAccountsAsIrrelevant
import org.dorvorix.core.managers.AccountManager
import org.dorvorix.core.model.enums.ActivatePlasticCardStep
import org.dorvorix.core.views.popup.PopupManager
import retrofit2.Response

class ActivatePlasticCardActivity : DorvoRixFragmentActivity<ActivatePlasticCardStep>() {

    private var pinCode: String? = null
    private var qrCode: String? = null

    /**
     * Reads the step stored under the key "ActivatePlasticCardStep", and falls back to QR_NFC_SCAN
     * when the intent or the extra is absent.
     */
    private val startStep: ActivatePlasticCardStep
        get() {
            intent?.run {
                getSerializableExtra(ActivatePlasticCardStep::class.java.simpleName)?.let {
                    return it as ActivatePlasticCardStep
                }
            }
            return ActivatePlasticCardStep.QR_NFC_SCAN
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        getExtras()
        // A first fragment is chosen only on a fresh start; when there is saved state, onCreate
        // switches to no fragment.
        savedInstanceState ?: run {
            if (startStep === ActivatePlasticCardStep.PIN_ENTRY) {
                switchToFragment(ActivatePlasticCardPinEntryFragment::class.java, true)
            } else {
                switchToFragment(ActivatePlasticCardQRCodeScannerFragment::class.java, true)
            }
        }
    }

    private fun getExtras() {
        if (intent.extras != null) {
            qrCode = intent.getStringExtra("QrCode")
        }
    }

    override fun onStepComplete(stepId: ActivatePlasticCardStep, params: Map<*, *>?) {
        when (stepId) {
            ActivatePlasticCardStep.PIN_ENTRY ->
                activatePlasticCard()

            ActivatePlasticCardStep.QR_NFC_SCAN ->
                switchToFragment(ActivatePlasticCardPinEntryFragment::class.java, true)
        }
    }

    private fun activatePlasticCard() {
        // Only success is overridden here, so other outcomes are left to DefaultCallback. On
        // success the ClientEngaging action is submitted right after the popup is shown, without
        // waiting for it to close.
        AccountManager.getInstance().activatePlasticCardByCode(object : DefaultCallback<Void>() {
            override fun success(response: Response<Void>) {
                showNotificationPopup()
                getKoin().get<ClientEngaging>().submitAction()
            }
        }, pinCode, qrCode)
    }

    private fun showNotificationPopup() {
        PopupManager.showNotificationPopup(R.string.activated_plastic_card_notification_popup) {
            markAccountsAsIrrelevant()
            moveToEntryActivity()
        }
    }

    fun setQrCode(qr: String): String {
        qrCode = qr
        return qr
    }

    fun setPin(pin: String): String {
        pinCode = pin
        return pin
    }
}
