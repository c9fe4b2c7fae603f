/*
 * Carries two nullable flags about transaction details; either may be null.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class TransactionDetailsEntity(
    val isCategoryChangeable: Boolean?,
    val isPaymentsRepeatable: Boolean?
)
