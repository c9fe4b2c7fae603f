/*
 * Applies the same rule to the top-countries request: a BadRequest from the primary factory is
 * passed to the fallback factory, and every other failure is returned as it is.
 */
package org.dorvorix.core.clean.feature.sdk.country.data

import org.dorvorix.base.domain.failure.Failure

class RequestTopCountriesFailureFactory(
    private val primary: Failure.Factory<Any>,
    private val fallback: Failure.Factory<Any>
) : Failure.Factory<Any> {

    override fun produce(reason: Any): Failure<*> {
        val f = primary.produce(reason)
        return if (f is Failure.BadRequest) {
            fallback.produce(f)
        } else {
            f
        }
    }
}
