/*
 * Wraps a non-null serialized JWE string, unlike MasterPayloadEntity's nullable fields.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.data.entity

class VisaPayloadEntity(
    val serializedJwe: String,
) {
    companion object {
        val EMPTY = VisaPayloadEntity("")
    }
}
