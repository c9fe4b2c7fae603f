/*
 * Holds an account's id, display name and amount for the transaction list UI.
 */
package org.dorvorix.core.clean.feature.ui.transaction.list.model

data class AccountPresentation(
    val id: Long,
    val name: String,
    val amount: AmountPresentation
)
