/*
 * Request for the second step of a top-up send, carrying browser details, cvv, ipAddress and xid,
 * all as nullable strings, screen sizes included.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

data class TopupMoneySendStepTwoRequestEntity(
  val browserAcceptHeader: String?,
  val browserColorDepth: String?,
  val browserJsEnabled: String?,
  val browserLanguage: String?,
  val browserScreenHeight: String?,
  val browserScreenWidth: String?,
  val browserUserAgent: String?,
  val cvv: String?,
  val ipAddress: String?,
  val xid: String?,
)
