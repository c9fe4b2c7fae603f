/*
 * Failure factory that chains two factories: the first turns the reason into a failure, and only a
 * BadRequest result is passed as the reason to the second factory, whose output replaces it.
 */
package org.dorvorix.core.clean.feature.sdk.currency.data

import org.dorvorix.base.domain.failure.Failure

internal class CurrenciesRepositoryNetworkAndCacheRequestAvailableCurrenciesInlinedRequestDefault1(
	private val factory: Failure.Factory<Any>,
	private val other: Failure.Factory<Any>
) : Failure.Factory<Any> {

	override fun produce(reason: Any): Failure<*> = factory.produce(reason).let {
		if (it is Failure.BadRequest) {
			other.produce(it)
		} else {
			it
		}
	}

}
