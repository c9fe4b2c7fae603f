/*
 * Holds review timing settings and decides whether reviews are turned off.
 */
package org.dorvorix.clientengaging.sdk.domain.model

import org.dorvorix.base.extension.not

data class Config(
  val daysBetweenReviews: Double,
  val daysForReview: Double,
  val isReviewEnabled: Boolean,
) {
  fun isDisabled(): Boolean {
    // Any non-positive interval disables reviews, so EMPTY (0.0, 0.0, false) is disabled.
    return isReviewEnabled.not || daysForReview <= 0 || daysBetweenReviews <= 0
  }

  companion object {
    val EMPTY = Config(0.0, 0.0, false)
  }
}
