package org.dorvorix.core.clean.feature.sdk.payment.dip.data.entity

/**
 * One currency of the transfer currency list; every field may be absent in the response.
 */
class CurrencyEntity(
    val id: Long?,
    val code: String?,
    val symbol: String?
)
