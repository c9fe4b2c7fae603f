package org.dorvorix.core.api.entity

/**
 * Asks for a video call with the bank from the login screen, naming the device to call back.
 */
class VideoCallLoginRequestEntity {
    var appVersion: String? = null
    var devType: String? = null
    var devToken: String? = null
    var deviceUUID: String? = null
}
