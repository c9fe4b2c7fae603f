package org.dorvorix.core.clean.feature.sdk.gpay.domain.model

/**
 * isDefault is mutable, and changing it changes equals and hashCode.
 */
data class Card(
    val accountId: Long,
    val tokenReferenceId: String,
    var isDefault: Boolean = false)
