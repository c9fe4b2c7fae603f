package org.dorvorix.core.activity.base

import androidx.fragment.app.Fragment

/**
 * The face-to-face screens that a push can find open: the screen that requests money by QR code
 * or NFC, and the one that sends it. A push that arrives while such a screen is open finds its
 * step fragment through findFragment and marks that the pending payment is to be shown.
 */
abstract class F2FActivityBase : DorvoRixBaseActivity() {

    var needShowPendingPopup: Boolean = false

    fun <T : Fragment> findFragment(type: Class<T>): T? =
        supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()
}

abstract class RequestF2FActivityBase : F2FActivityBase()

abstract class SendFaceToFaceActivityBase : F2FActivityBase()

/**
 * The QR code or NFC step of a face-to-face payment; the payment's control buttons show once the
 * other side has answered.
 */
abstract class F2FQrNfcStepFragment<T> : Fragment() {

    var isPaymentControlButtonsVisible: Boolean = false
        private set

    open fun setPaymentControlButtonsVisibility(visible: Boolean) {
        isPaymentControlButtonsVisible = visible
    }
}

abstract class RequestF2FQRNFCFragmentBase<T> : F2FQrNfcStepFragment<T>()

abstract class F2FQrNfcFragmentBase<T> : F2FQrNfcStepFragment<T>()
