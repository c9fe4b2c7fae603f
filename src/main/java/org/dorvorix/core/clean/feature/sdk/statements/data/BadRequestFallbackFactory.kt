/*
 * Wraps a primary failure factory so that a BadRequest it yields is fed back as the reason to the
 * fallback factory, while other failures pass unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.statements.data

import org.dorvorix.base.domain.failure.Failure

private class BadRequestFallbackFactory(
    private val primary: Failure.Factory<Any>,
    private val fallback: Failure.Factory<Any>
) : Failure.Factory<Any> {

    override fun produce(reason: Any): Failure<*> = primary.produce(reason).let { failure ->
        if (failure is Failure.BadRequest) fallback.produce(failure) else failure
    }
}
