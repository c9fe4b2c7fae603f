package org.dorvorix.core.api.entity

/**
 * A small copy of one of the client's images, Base64-encoded, and its state (NEW, APPROVED,
 * REJECTED or RESCAN).
 */
class ClientImageEntity(
    val base64Image: String?,
    val state: String?
)
