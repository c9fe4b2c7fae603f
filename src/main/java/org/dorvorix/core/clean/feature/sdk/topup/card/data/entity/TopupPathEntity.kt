/*
 * Source account id and subtype of a top-up path; neither field can be null.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.data.entity

import org.dorvorix.base.extension.empty

data class TopupPathEntity(
  val srcAccountId: Long,
  val srcAccountSubtype: String,
) {
  companion object {
    /**
     * Default value with id 0 and an empty subtype.
     */
    val EMPTY = TopupPathEntity(
      srcAccountId = 0,
      srcAccountSubtype = String.empty(),
    )
  }
}
