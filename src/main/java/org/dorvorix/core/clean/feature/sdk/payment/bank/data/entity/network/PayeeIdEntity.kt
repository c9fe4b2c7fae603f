/*
 * Carries a single nullable payee identifier.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class PayeeIdEntity(
	val id: Long?,
)
