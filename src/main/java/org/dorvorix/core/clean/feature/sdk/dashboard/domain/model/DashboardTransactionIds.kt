/*
 * Holds a transaction's id and its type id together as one value.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.domain.model

data class DashboardTransactionIds(val id: Long, val typeId: Long)
