/*
 * Holds four nullable settings, two Double and two Boolean, with a shared EMPTY instance in which
 * all four are null.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class EngagingEntity(
    val daysBetweenReviews: Double?,
    val daysForReview: Double?,
    val isNewVersionEnabled: Boolean?,
    val isReviewEnabled: Boolean?,
) {
    companion object {
        val EMPTY = EngagingEntity(
            daysBetweenReviews = null,
            daysForReview = null,
            isNewVersionEnabled = null,
            isReviewEnabled = null
        )
    }
}
