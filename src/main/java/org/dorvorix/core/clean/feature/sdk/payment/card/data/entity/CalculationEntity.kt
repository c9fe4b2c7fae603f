/*
 * Holds nullable amount, currency code, and source and destination account ids.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data.entity

internal class CalculationEntity(

    val amount: Long?,

    val currencyCode: String?,

    val srcAccountId: Long?,

    val dstAccountId: Long?
)
