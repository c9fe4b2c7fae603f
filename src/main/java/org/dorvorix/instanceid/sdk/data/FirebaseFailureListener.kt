/*
 * Resumes a suspended coroutine with a Left failure when a Play services Task fails.
 */
package org.dorvorix.instanceid.sdk.data

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.either.Either

class FirebaseFailureListener<T>(
    private val continuation: Continuation<Either<Failure<*>, T>>,
    private val failureFactory: Failure.Factory<String>
) : OnFailureListener {
    override fun onFailure(failure: Exception) {
        val exceptionLeft =
            Either.Left<Failure<*>>(failureFactory.produce("FirebaseInstallations failure occurred \n$failure"))
        continuation.resume(exceptionLeft)
    }
}
