/*
 * The two review steps: fetch a ReviewInfo, then launch the flow with it on an activity.
 */
package org.dorvorix.clientengaging.sdk.data

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.Task

interface InAppReviewApi {
    fun requestAppReviewFlow(): Task<ReviewInfo>
    fun launchAppReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void>
}
