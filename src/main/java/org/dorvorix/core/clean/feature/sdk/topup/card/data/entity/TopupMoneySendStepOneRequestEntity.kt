/*
 * Nullable request data for the first step of a top-up send: accounts, amount, fee, expiry and
 * note.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

data class TopupMoneySendStepOneRequestEntity(
  val accountName: String?,
  val dstAccountId: Long?,
  val dstAmount: Long?,
  val expiryDate: String?,
  val feeAmount: Long?,
  val feeCurrencyCode: String?,
  val note: String?,
  val srcAccountId: Long?,
)
