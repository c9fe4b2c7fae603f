/*
 * Resumes a suspended coroutine with a Left failure, built by the given factory, when a Play
 * services Task is cancelled.
 */
package org.dorvorix.instanceid.sdk.data

import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.either.Either

class FirebaseCanceledListener<T>(
    private val continuation: Continuation<Either<Failure<*>, T>>,
    private val failureFactory: Failure.Factory<String>
) : OnCanceledListener {
    override fun onCanceled() {
        val exceptionLeft =
            Either.Left<Failure<*>>(failureFactory.produce("FirebaseInstallations request was cancelled"))
        // The cancelled path still resumes, so a caller awaiting the task returns instead of
        // staying suspended.
        continuation.resume(exceptionLeft)
    }
}
