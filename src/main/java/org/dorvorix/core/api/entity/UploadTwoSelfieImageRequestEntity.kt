package org.dorvorix.core.api.entity

/**
 * The straight (1) and smiling (2) selfies, Base64-encoded.
 */
class UploadTwoSelfieImageRequestEntity {
    var base64Selfie1: String? = null
    var base64Selfie2: String? = null
}
