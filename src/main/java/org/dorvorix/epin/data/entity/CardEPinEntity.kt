/*
 * Request body of setEPin: the card id and its new ePIN.
 */
package org.dorvorix.epin.data.entity

data class CardEPinEntity(
    val cardId: Long,
    val ePin: String
)
