/*
 * Holds a currency's code, numeric id, name and symbol, all nullable.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class CurrencyEntity(
	val ccy: String?,
	val ccyId: Long?,
	val name: String?,
	val symbol: String?,
)
