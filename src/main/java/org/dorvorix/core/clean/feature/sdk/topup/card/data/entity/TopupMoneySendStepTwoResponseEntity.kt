/*
 * Response of the second step: acsForm, threeDsStatus and webViewExitUrl, each a nullable string.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

import org.dorvorix.base.extension.empty

data class TopupMoneySendStepTwoResponseEntity(
  val acsForm: String?,
  val threeDsStatus: String?,
  val webViewExitUrl: String?,
) {
  companion object {
    /**
     * Default value whose fields are all String.empty() rather than null.
     */
    val EMPTY = TopupMoneySendStepTwoResponseEntity(
      acsForm = String.empty(),
      threeDsStatus = String.empty(),
      webViewExitUrl = String.empty(),
    )
  }
}
