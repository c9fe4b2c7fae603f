/*
 * One card without an ePIN, in the form CardsCache keeps.
 */
package org.dorvorix.epin.data.entity

data class CardCacheEntity(
    val id: Long,
    val type: String,
    val currencyCode: String,
    val maskedPan: String,
    val accountName: String
)
