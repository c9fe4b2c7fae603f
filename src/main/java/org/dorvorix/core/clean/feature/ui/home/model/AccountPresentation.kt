/*
 * Immutable view model of an account: identifier, name and amount.
 */
package org.dorvorix.core.clean.feature.ui.home.model

data class AccountPresentation(
    val id: Long,
    val name: String,
    val amount: Long
)
