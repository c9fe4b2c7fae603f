/*
 * Chains two failure factories: thisPlus classifies the reason first, and only a BadRequest result
 * goes on to other. Any other result is returned unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.consents.data

import org.dorvorix.base.domain.failure.Failure

internal class GetConsentsFailureFactory(
    private val thisPlus: Failure.Factory<Any>,
    private val other: Failure.Factory<Any>
) : Failure.Factory<Any> {

    override fun produce(reason: Any): Failure<*> {
        return when (val thisProduce = thisPlus.produce(reason)) {
            is Failure.BadRequest -> other.produce(thisProduce)
            else -> thisProduce
        }
    }
}
