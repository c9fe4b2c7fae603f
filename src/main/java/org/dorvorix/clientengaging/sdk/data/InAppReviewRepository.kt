/*
 * Wraps the Play in-app review API in suspending calls that return Either. requestAppReviewFlow
 * gets a ReviewInfo, which the caller then passes with an Activity to launchAppReviewFlow. Both
 * calls go through request, which turns the Play task callbacks into a Right result or into a Left
 * built by that call's failure factory.
 */
package org.dorvorix.clientengaging.sdk.data

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.extension.stackTraceAsString
import org.dorvorix.either.Either
import org.dorvorix.either.map

interface InAppReviewRepository {
    suspend fun requestAppReviewFlow(): Either<Failure<*>, ReviewInfo>
    suspend fun launchAppReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Either<Failure<*>, UseCase.None>

    class GooglePlay(private val api: InAppReviewApi) : Repository(), InAppReviewRepository {
        override suspend fun requestAppReviewFlow() =
            request(api.requestAppReviewFlow(), Failure.Factory { InAppReviewFailure.RequestFlow(it) })

        // The launch task yields Void, whose null success value request accepts, and map then
        // replaces it with UseCase.None.
        override suspend fun launchAppReviewFlow(activity: Activity, reviewInfo: ReviewInfo) =
            request(api.launchAppReviewFlow(activity, reviewInfo), Failure.Factory { InAppReviewFailure.LaunchFlow(it) })
                .map { UseCase.None }

        // Suspends until the Play task reports success or failure. A successful but null result
        // becomes a Left, unless the task's result type is Void, whose success value is always null.
        private suspend inline fun <reified T> request(task: Task<T>, failureFactory: Failure.Factory<String>) =
            suspendCoroutine<Either<Failure<*>, T>> { continuation ->
                task.addOnSuccessListener { result ->
                    (result?.let { Either.Right(it) }
                        ?: if (T::class == Void::class) Either.Right(result)
                        else Either.Left(failureFactory.produce("InAppReview SDK returned null value."))).let {
                        continuation.resume(it)
                    }
                }
                // A failed task resumes with a Left whose message is the exception's stack trace
                // text, or "exception" when that text is null.
                task.addOnFailureListener {
                    continuation.resume(Either.Left(failureFactory.produce(it.stackTraceAsString ?: "exception")))
                }
            }
    }
}
