/*
 * Carries the id of the transfer to decline; it may be null.
 */
package org.dorvorix.core.clean.feature.sdk.notification.data.entity

data class DeclineTransferEntity(val tranId: Long?)
