/*
 * Holds a recipient's names, trimmed of surrounding whitespace at construction.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.model

class Recipient(firstName: String, lastName: String) {
    val firstName = firstName.trim()
    val lastName = lastName.trim()
}
