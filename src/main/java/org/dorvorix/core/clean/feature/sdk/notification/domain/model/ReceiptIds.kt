/*
 * Pairs a client id with a transaction id, both non-null longs.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.model

data class ReceiptIds(
    val clientId: Long,
    val tranId: Long
)
