/*
 * Holds an account's display name and currency code for card ordering.
 */
package org.dorvorix.core.clean.feature.ui.card.order.model

data class AccountPresentation(
    val name: String,
    val currencyCode: String
)
