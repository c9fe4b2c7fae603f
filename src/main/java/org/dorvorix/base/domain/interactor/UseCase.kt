package org.dorvorix.base.domain.interactor

import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.either.Either
import org.dorvorix.either.failure

/**
 * The "I" (Interactor) in MVP+I. This is un-opinionated as to how the logic is to be implemented,
 * and should be framework agnostic to ensure test-ability. The UseCase exposes a single suspend
 * operator [invoke] function to execute business logic as a coroutine.
 *
 * Here we force all usecases as having any potential to fail with [Failure]. It is up to the
 * implementers to return the correct failures, or just letting unexpected errors to be thrown and
 * caught by the base implementation.
 *
 * Any unexpected error that is thrown and not handled will also still be gracefully captured by
 * the base invocation function.
 */
abstract class UseCase<out Type, in Params>(
    protected val coroutineContext: CoroutineContext = Dispatchers.IO
) {

    /**
     * Pass this as Params when a use case needs no input.
     */
    object None

    @Throws(IOException::class)
    abstract suspend fun run(params: Params): Either<Failure<*>, Type>

    private val mutex by lazy { Mutex() }

    open suspend operator fun invoke(params: Params): Either<Failure<*>, Type> =
        withContext(coroutineContext) {
            // Calls on one instance run one at a time, so a second invoke waits for the first to
            // finish. The mutex is not reentrant, so calling this instance's invoke from inside
            // run would suspend forever.
            mutex.withLock {
                runCatching(params)
            }
        }

    /** Wraps the failure in UseCase failure, attaching the class name and the stacktrace where
     * this function is being invoked so developers can easily track down where the error occured
     * to trouble shoot errors easier.
     */
    protected open fun wrapFailure(
        causedBy: Failure<*>? = null,
        at: StackTraceElement? = null
    ): Failure<*> = UseCaseFailure(fullClassName(), causedBy, at)

    /**
     * If this is [Either.Left], the [Failure] will be thrown, effectively halting execution right here
     * and returning the failure out of the [UseCase]'s [UseCase.invoke] call.
     *
     * @throws ReturnException with the [Failure] inside to be returned.
     */
    @JvmName("getOrReturnOf")
    protected fun <OtherType> getOrReturn(either: Either<Failure<*>, OtherType>): OtherType = either.getOrReturn()

    @Suppress("EXPERIMENTAL_API_USAGE")
    protected fun <OtherType> Either<Failure<*>, OtherType>.getOrReturn(): OtherType =
        when (this) {
            is Either.Left -> throw ReturnException(a)
            is Either.Right -> b
        }

    private suspend fun runCatching(params: Params): Either<Failure<*>, Type> {
        return try {
            run(params)
        } catch (exception: Throwable) {
            // A ReturnException from getOrReturn gives back its own failure as the cause. Any
            // other throwable becomes UnexpectedError. Either way it is wrapped with this class's
            // name.
            failure(wrapFailure(
                at = exception.stackTrace.getOrNull(ORIGIN),
                causedBy = (exception as? ReturnException)?.value
                    ?: Failure.UnexpectedError(exception)
            ))
        }
    }

    /**
     * For class Foo : UseCase<A, B>() this gives "UseCase.Foo".
     */
    private fun fullClassName() = this::class.supertypes.reversed().joinToString(DOT) {
            it.classifier?.let { classifier ->
                (classifier as? KClass<*>)?.simpleName
            } ?: "Undefined"
        }.plus(DOT).plus(this::class.simpleName)

    private class ReturnException(val value: Failure<*>) : RuntimeException()

    private data class UseCaseFailure(
        val className: String,
        override val causedBy: Failure<*>?,
        override val at: StackTraceElement?
    ) : Failure.FeatureFailure<String>(className), Failure.CausedBy

    companion object {
        /**
         * Stack frame one: for a ReturnException this skips getOrReturn and points at its caller.
         * getOrNull yields null when the trace has fewer than two frames.
         */
        private const val ORIGIN = 1
        private const val DOT = "."
    }
}
