/*
 * Pairs an optional SName string with an optional code, and either may be null.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.data.entity

data class ReasonEntity(
    val SName: String?,
    val code: String?
)
