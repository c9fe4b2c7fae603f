/*
 * Carries a single transfer id, which may be null.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

data class TransferIdEntity(val tranId: Long?)
