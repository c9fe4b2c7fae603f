/*
 * Fetches the ReviewInfo a later launch needs, turning any repository failure into
 * ReviewInfoNotLoaded that keeps the original as its cause.
 */
package org.dorvorix.clientengaging.sdk.domain.interactor

import com.google.android.play.core.review.ReviewInfo
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.data.InAppReviewRepository
import org.dorvorix.clientengaging.sdk.domain.failure.ClientEngagingFailure
import org.dorvorix.either.Either
import org.dorvorix.either.mapLeft

class RequestInAppReview(
    private val repository: InAppReviewRepository
) : UseCase<ReviewInfo, UseCase.None>() {

    /**
     * A successful ReviewInfo passes through untouched.
     */
    override suspend fun run(params: None): Either<Failure<*>, ReviewInfo> =
        repository.requestAppReviewFlow().mapLeft { ClientEngagingFailure.ReviewInfoNotLoaded(it) }
}
