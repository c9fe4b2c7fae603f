/*
 * Describes another account by id, name and type, always with a non-null plastic card.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.model

import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

data class OtherAccount(
  val id: Long,
  val name: String,
  val type: OtherAccountType,
  val plasticCard: PaymentCard
)
