package org.dorvorix.core.clean.feature.sdk.dashboard.data

import org.dorvorix.base.domain.failure.Failure

/**
 * Produces the failure with the first factory; a BadRequest failure is
 * passed on to the second factory.
 */
class BadRequestFallbackFactory(
    private val firstAttempt: Failure.Factory<Any>,
    private val secondAttempt: Failure.Factory<Any>,
) : Failure.Factory<Any> {

    override fun produce(reason: Any): Failure<*> {
        val failure = firstAttempt.produce(reason)
        // The second factory gets the BadRequest failure itself, not the original reason; other
        // failures are returned unchanged.
        return when (failure) {
            is Failure.BadRequest -> secondAttempt.produce(failure)
            else -> failure
        }
    }

}
