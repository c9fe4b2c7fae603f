/*
 * Launches the review flow on the given activity with a ReviewInfo obtained earlier, wrapping any
 * repository failure in ReviewLaunchFailed so callers see the launch step failed while keeping the
 * original as its cause.
 */
package org.dorvorix.clientengaging.sdk.domain.interactor

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.data.InAppReviewRepository
import org.dorvorix.clientengaging.sdk.domain.failure.ClientEngagingFailure
import org.dorvorix.either.Either
import org.dorvorix.either.mapLeft

class LaunchInAppReview(
    private val repository: InAppReviewRepository
) : UseCase<UseCase.None, LaunchInAppReview.Params>() {

    /**
     * Success passes through unchanged.
     */
    override suspend fun run(params: Params): Either<Failure<*>, None> =
        repository.launchAppReviewFlow(params.activity, params.reviewInfo)
            .mapLeft { ClientEngagingFailure.ReviewLaunchFailed(it) }

    class Params(val activity: Activity, val reviewInfo: ReviewInfo)
}
