/*
 * Produces a failure with primary; when that failure is a BadRequest, it is passed to fallback and
 * fallback's result is returned instead.
 */
package org.dorvorix.core.clean.feature.sdk.legal.data

import org.dorvorix.base.domain.failure.Failure

class BadRequestFallbackFactory(
    val primary: Failure.Factory<Any>,
    val fallback: Failure.Factory<Any>,
) : Failure.Factory<Any> {
    override fun produce(reason: Any) = primary.produce(reason).let {
        when (it) {
            is Failure.BadRequest -> fallback.produce(it)
            else -> it
        }
    }
}
