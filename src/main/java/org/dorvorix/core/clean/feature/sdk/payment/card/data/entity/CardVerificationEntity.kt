/*
 * Carries three nullable values: destination account id, cardPan and ccy.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data.entity

internal class CardVerificationEntity(

    val dstAccountId: Long?,

    val cardPan: String?,

    val ccy: String?
)
