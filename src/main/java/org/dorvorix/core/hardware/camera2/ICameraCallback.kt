/*
 * Receives camera events: implementers must handle the three error callbacks, while result and
 * focus callbacks default to no-ops.
 */
package org.dorvorix.core.hardware.camera2

import android.graphics.Bitmap

interface ICameraCallback {
    fun onException(throwable: Throwable)
    fun onCameraOpenException(reason: OpenCameraException.Reason)
    fun onCameraAccessException()
    fun onQrProcessed(result: String) {}
    fun onPhotoTaken(result: Pair<Bitmap, String>) {}
    fun onFocusStarted() {}
    fun onFocusFinished() {}
}
