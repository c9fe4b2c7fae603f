/*
 * Runs an in-app review in two steps that share the `reviewInfo` field. `requestReview` fetches
 * and stores a ReviewInfo, and `launchReview` then uses it. `launchReview` depends on an earlier
 * `requestReview` having finished successfully; otherwise it posts
 * ReviewLaunchedWithoutInfoLoaded. The user's positive, negative or cancelled answer is sent to
 * analytics.
 */
package org.dorvorix.clientengaging.ui.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.review.ReviewInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.domain.analytics.ClientEngagingAnalytics
import org.dorvorix.clientengaging.sdk.domain.failure.ClientEngagingFailure
import org.dorvorix.clientengaging.sdk.domain.interactor.LaunchInAppReview
import org.dorvorix.clientengaging.sdk.domain.interactor.RequestInAppReview
import org.dorvorix.ui.viewmodel.SimpleViewModel

class ClientEngagingDialogViewModel internal constructor(
    private val requestInAppReview: RequestInAppReview,
    private val launchInAppReview: LaunchInAppReview,
    private val analytics: ClientEngagingAnalytics
) : SimpleViewModel() {

    private var reviewInfo: ReviewInfo? = null

    fun requestReview(): Job = viewModelScope.launch {
        // A failure is posted, and the safe cast turns any result that is not a ReviewInfo into
        // null.
        reviewInfo = requestInAppReview(UseCase.None).fold(
            { postFailure(it) },
            { it }
        ) as? ReviewInfo
    }

    fun launchReview(activity: Activity, positive: Boolean): Job = viewModelScope.launch {
        if (positive) {
            analytics.engagingPositive()
        } else {
            analytics.engagingNegative()
        }
        val none = reviewInfo?.let {
            launchInAppReview(LaunchInAppReview.Params(activity, it)).fold(
                { failure -> postFailure(failure); UseCase.None },
                { none -> none }
            ) as? UseCase.None
        }
        // Null here means no ReviewInfo was stored, or the launch gave something other than None.
        none
            ?: postFailure(ClientEngagingFailure.ReviewLaunchedWithoutInfoLoaded())
    }

    fun cancelEngaging() {
        analytics.engagingCancelled()
    }
}
