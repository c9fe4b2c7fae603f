/*
 * Response of the first step of a top-up send, where xid is the only field that cannot be null.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

import org.dorvorix.base.extension.empty

data class TopupMoneySendStepOneResponseEntity(
  val tdsCallbackExitUrl: String?,
  val tdsMethodContent: String?,
  val xid: String,
) {
  companion object {
    /**
     * Default value with every field set to String.empty() instead of null.
     */
    val EMPTY = TopupMoneySendStepOneResponseEntity(
      tdsCallbackExitUrl = String.empty(),
      tdsMethodContent = String.empty(),
      xid = String.empty(),
    )
  }
}
