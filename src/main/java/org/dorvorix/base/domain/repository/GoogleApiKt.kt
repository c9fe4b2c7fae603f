/*
 * Wraps Google Play services Task calls as suspending requests that return Either. Each form
 * awaits the task, optionally maps the result, and turns any throwable into a Failure. A cancelled
 * task, API errors handled by the supplied factory, mapper errors and everything else as an
 * unexpected network error each get their own Failure. Mapper errors are rethrown as
 * MapperException inside an inner try so the outer catch can tell them apart. The factory-first
 * overloads build the task from a block and delegate to the positional forms.
 */
package org.dorvorix.base.domain.repository

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.GoogleApiFailure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

/**
 * The Unit argument is ignored, so a call returning Unit can be passed in and turned into
 * Right(UseCase.None).
 */
inline fun Repository.request(
    noResult: Unit
): Either<Failure<*>, UseCase.None> = Either.Right(UseCase.None)

suspend inline fun Repository.requestNone(
    task: Task<Void>,
    failureFactory: GoogleApiFailure.Factory
): Either<Failure<*>, UseCase.None> {
    return try {
        task.await().run {
            try {
                // The awaited Void result is dropped; success always carries UseCase.None.
                UseCase.None
            } catch (t: Throwable) {/* catch only mapper exception */
                throw MapperException(t) /* throw before top-level catch to not catch here */
            }
        }.run {
            success(this)
        }
    } catch (t: Throwable) { /* top-level catch of task request */
        // If the calling coroutine itself was cancelled, ensureActive rethrows. Only a task
        // cancelled while the coroutine is still active is reported as GoogleApiFailure.Canceled.
        if (t is CancellationException) currentCoroutineContext().ensureActive()
        when (t) {
            is CancellationException -> GoogleApiFailure.Canceled(t.message
                ?: "Task $this was cancelled normally.")
            is ApiException -> failureFactory.produce(t)
            is MapperException -> Failure.UnexpectedError(t)
            else -> Failure.UnexpectedNetworkError(t)
        }.run {
            failure(this)
        }
    }
}

suspend inline fun <T : Any, R : Any?> Repository.request(
    task: Task<T>,
    mapper: (T) -> R,
    failureFactory: GoogleApiFailure.Factory
): Either<Failure<*>, R> {
    return try {
        task.await().run {
            try {
                // Wrapping the mapper's throwable here routes it to UnexpectedError below rather
                // than to the API or network branches.
                mapper(this)
            } catch (t: Throwable) {/* catch only mapper exception */
                throw MapperException(t) /* throw before top-level catch to not catch here */
            }
        }.run {
            success(this)
        }
    } catch (t: Throwable) {
        if (t is CancellationException) currentCoroutineContext().ensureActive()
        when (t) {
            is CancellationException -> GoogleApiFailure.Canceled(t.message
                ?: "Task $this was cancelled normally.")
            is ApiException -> failureFactory.produce(t)
            is MapperException -> Failure.UnexpectedError(t)
            else -> Failure.UnexpectedNetworkError(t)
        }.run {
            failure(this)
        }
    }
}

suspend inline fun <T> Repository.request(
    task: Task<T>,
    failureFactory: GoogleApiFailure.Factory
): Either<Failure<*>, T> {
    return try {
        task.await().run {
            success(this)
        }
    } catch (t: Throwable) {
        if (t is CancellationException) currentCoroutineContext().ensureActive()
        when (t) {
            is CancellationException -> GoogleApiFailure.Canceled(t.message
                ?: "Task $this was cancelled normally.")
            is ApiException -> failureFactory.produce(t)
            is MapperException -> Failure.UnexpectedError(t)
            else -> Failure.UnexpectedNetworkError(t)
        }.run {
            failure(this)
        }
    }
}

/**
 * Forms taking the factory first and a block that starts the task, which may suspend. Only the
 * task's own failures go through the factory; the block runs before any request is made.
 */
suspend inline fun <T> Repository.request(
    failureFactory: GoogleApiFailure.Factory,
    task: () -> Task<T>
): Either<Failure<*>, T> = request(task(), failureFactory)

/**
 * task() is evaluated as an argument before the delegate's try is entered, so an exception thrown
 * while building the task propagates to the caller unwrapped.
 */
suspend inline fun <T : Any, R : Any?> Repository.request(
    failureFactory: GoogleApiFailure.Factory,
    task: () -> Task<T>,
    mapper: (T) -> R
): Either<Failure<*>, R> = request(task(), mapper, failureFactory)
