/*
 * Passes both review-flow calls to a Play ReviewManager created from the given Context. It returns
 * the raw Play tasks for the repository to await.
 */
package org.dorvorix.clientengaging.sdk.data

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

internal class InAppReviewService(context: Context) : InAppReviewApi {
    private val reviewManager: ReviewManager = ReviewManagerFactory.create(context)

    override fun requestAppReviewFlow(): Task<ReviewInfo> = reviewManager.requestReviewFlow()
    override fun launchAppReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
        reviewManager.launchReviewFlow(activity, reviewInfo)
}
