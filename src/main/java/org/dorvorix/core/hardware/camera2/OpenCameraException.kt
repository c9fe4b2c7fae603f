/*
 * Carries a camera-open failure whose Reason maps a numeric camera error code to an enum constant.
 */
package org.dorvorix.core.hardware.camera2

class OpenCameraException(val reason: Reason) : Exception() {
    enum class Reason(private val mCameraErrorCode: Int) {
        ERROR_CAMERA_IN_USE(1),
        ERROR_MAX_CAMERAS_IN_USE(2),
        ERROR_CAMERA_DISABLED(3),
        ERROR_CAMERA_DEVICE(4),
        ERROR_CAMERA_SERVICE(5),
        ERROR_UNDEFINED(-1);

        companion object {
            /**
             * Linear search over every constant; any code with no matching constant, such as 0 or
             * 6, yields ERROR_UNDEFINED.
             */
            fun getReason(cameraErrorCode: Int): Reason {
                Reason.values().forEach { enumField ->
                    if (enumField.mCameraErrorCode == cameraErrorCode) {
                        return enumField
                    }
                }
                return Reason.ERROR_UNDEFINED
            }
        }
    }
}
