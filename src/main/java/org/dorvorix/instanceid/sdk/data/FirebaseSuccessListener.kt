package org.dorvorix.instanceid.sdk.data

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.either.Either

/**
 * Resumes the waiting request with the task's result as a Right.
 */
class FirebaseSuccessListener<T>(
    private val continuation: Continuation<Either<Failure<*>, T>>
) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        continuation.resume(Either.Right(result))
    }
}
