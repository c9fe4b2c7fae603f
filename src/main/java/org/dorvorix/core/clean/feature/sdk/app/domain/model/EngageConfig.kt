/*
 * Holds review timing and switches for new-version and review prompts, with a zeroed, switched-off
 * default.
 */
package org.dorvorix.core.clean.feature.sdk.app.domain.model

data class EngageConfig(
        val daysBetweenReviews: Double,
        val daysForReview: Double,
        val isNewVersionEnabled: Boolean,
        val isReviewEnabled: Boolean,
) {
    companion object {
        val EMPTY = EngageConfig(0.0, 0.0, false, false)
    }
}
