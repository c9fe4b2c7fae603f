/*
 * Builds a camera-permission observer for a fragment and logs failed card scans.
 * ocrPermissionObserver configures a PermissionRequestLifecycleObserver with the CAMERA
 * permission, a request message and a rationale message, both built from the fragment and string
 * resources. logOcrFailure writes an info-level log under one fixed tag, wrapped in debug.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.util

import android.Manifest
import android.util.Log
import androidx.fragment.app.Fragment
import org.dorvorix.advancedpermissions.PermissionRequestLifecycleObserver
import org.dorvorix.advancedpermissions.message.RationaleMessage
import org.dorvorix.advancedpermissions.message.RequestMessage
import org.dorvorix.base.extension.debug
import org.dorvorix.core.R

private const val TAG_SCAN_CARD = "CardTransfer: card scan"

fun Fragment.ocrPermissionObserver() = PermissionRequestLifecycleObserver(this) {
    setPermission(Manifest.permission.CAMERA)
    setRequestMessage(
        RequestMessage.RequestMessage(
            this@ocrPermissionObserver,
            R.string.android_permission_ocr
        )
    )
    setRationaleMessage(
        RationaleMessage.RationaleMessage(
            this@ocrPermissionObserver,
            R.string.android_permission_ocr_denied
        )
    )
}

fun logOcrFailure(message: String) {
    debug { Log.i(TAG_SCAN_CARD, message) }
}
