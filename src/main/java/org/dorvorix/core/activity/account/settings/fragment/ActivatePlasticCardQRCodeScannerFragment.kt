/*
 * Scans the activation QR code and accepts it only in one fixed shape. It stores the code in the
 * hosting activity and reports QR_NFC_SCAN so that the PIN step follows.
 */
package org.dorvorix.core.activity.account.settings.fragment

import android.view.View
import android.widget.TextView

import org.dorvorix.core.R
import org.dorvorix.core.activity.account.settings.ActivatePlasticCardActivity
import org.dorvorix.core.activity.base.QrCodeScannerFragmentBase
import org.dorvorix.core.model.enums.ActivatePlasticCardStep
import org.dorvorix.core.views.popup.PopupManager

class ActivatePlasticCardQRCodeScannerFragment :
    QrCodeScannerFragmentBase<ActivatePlasticCardActivity, ActivatePlasticCardStep>() {

    override fun initWidgets(root: View) {
        super.initWidgets(root)
        root.findViewById<TextView>(R.id.description_text_for_qr_code)
            ?.setText(R.string.scan_qr_code_text_top)
    }

    override fun processDecodedString(text: String) {
        // The whole text must be exactly 30 ASCII letters or digits. A 29-character code, or one
        // containing a hyphen, fails and shows the read error popup, which cancels the flow once
        // it is dismissed.
        if ("([A-Za-z0-9]{30})".toRegex().matches(text)) {
            setQrCode(text)
            controllerActivity.onStepComplete(stepId, null)
        } else {
            PopupManager.showErrorMessagePopup(requireContext(), R.string.read_qr_error) {
                controllerActivity.cancelFlow(view)
            }
        }
    }

    override fun getStepName(): Int {
        return R.string.activate_plastic_card
    }

    override fun getStepId(): ActivatePlasticCardStep {
        return ActivatePlasticCardStep.QR_NFC_SCAN
    }

    private fun setQrCode(qr: String): String {
        return controllerActivity.setQrCode(qr)
    }
}
