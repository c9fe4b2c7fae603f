/*
 * Turns the callback-based Firebase Installations Task into a suspend call that returns Either.
 * request suspends the coroutine and attaches success, failure and cancellation listeners, all
 * sharing one continuation. Failure and cancellation produce a FirebaseInstallationsFailure
 * through the factory.
 */
package org.dorvorix.instanceid.sdk.data

import com.google.android.gms.tasks.Task
import kotlin.coroutines.suspendCoroutine
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.either.Either

interface FirebaseInstallationsRepository {

    suspend fun getFirebaseInstanceId(): Either<Failure<*>, String>

    class Firebase(
        private val api: FirebaseInstallationsApi
    ) : Repository(), FirebaseInstallationsRepository {
        override suspend fun getFirebaseInstanceId() =
            request(api.getFirebaseAppInstanceId(), Failure.Factory { message: String -> FirebaseInstallationsFailure(message) })

        // A Task completes in only one way, so only one listener fires. Listeners added after the
        // task has already completed are still called, so the continuation resumes in that case
        // too.
        private suspend inline fun <T : Any> request(task: Task<T>, failureFactory: Failure.Factory<String>) =
            suspendCoroutine<Either<Failure<*>, T>> { continuation ->
                task
                    .addOnSuccessListener(FirebaseSuccessListener(continuation))
                    .addOnFailureListener(FirebaseFailureListener(continuation, failureFactory))
                    .addOnCanceledListener(FirebaseCanceledListener(continuation, failureFactory))
            }
    }
}
