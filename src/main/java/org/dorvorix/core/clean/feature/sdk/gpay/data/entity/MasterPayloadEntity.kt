/*
 * Carries nullable card data and PAN tail; EMPTY sets both null.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.data.entity

data class MasterPayloadEntity(
    val cardDataBase64: String?,
    val pan4Digits: String?,
) {
    companion object {
        val EMPTY = MasterPayloadEntity(null, null)
    }
}
