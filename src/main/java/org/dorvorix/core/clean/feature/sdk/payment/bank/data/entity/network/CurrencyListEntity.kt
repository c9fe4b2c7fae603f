/*
 * Pairs a nullable currency list with a hash string; Empty nulls both.
 */
package org.dorvorix.core.clean.feature.sdk.payment.bank.data.entity.network

class CurrencyListEntity(
	val currencyList: List<CurrencyEntity>?,
	val payeeCurrencyHash: String?,
){
	companion object {
		val Empty = CurrencyListEntity(null, null)
	}
}
