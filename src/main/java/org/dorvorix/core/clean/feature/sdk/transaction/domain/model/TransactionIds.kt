/*
 * Pairs a transaction id with a type id, compared by value.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.model

data class TransactionIds(val id: Long, val typeId: Long)
