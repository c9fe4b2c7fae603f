package org.dorvorix.core.model.converters

/**
 * An image of the client (a selfie or a document page) as Base64 text, with where it stands: NEW
 * when taken on this device and not yet judged, then APPROVED, REJECTED or RESCAN by the bank.
 */
data class ImageModel(
    val state: ImageModelState,
    val base64Image: String
) {
    enum class ImageModelState {
        NEW,
        APPROVED,
        REJECTED,
        RESCAN
    }
}
