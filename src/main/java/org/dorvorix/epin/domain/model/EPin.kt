/*
 * One card's new ePIN, passed to SetEPin and SetMultipleEPins.
 */
package org.dorvorix.epin.domain.model

data class EPin(
    val cardId: Long,
    val ePin: String
)
