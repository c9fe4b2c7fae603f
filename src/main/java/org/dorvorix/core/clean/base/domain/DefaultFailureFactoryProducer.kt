/*
 * Builds one NetworkFailureFactory by joining PrimalFailureFactory, then
 * AuthenticationFailureFactory, then each given BadRequestFailureFactory in list order, using plus
 * inside Failure's scope. The finished chain is wrapped in an anonymous NetworkFailureFactory that
 * hands every Response straight to it.
 */
package org.dorvorix.core.clean.base.domain

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.NetworkFailureFactory
import org.dorvorix.core.clean.base.domain.exception.AuthenticationFailureFactory
import org.dorvorix.core.clean.base.domain.exception.FailureFactoryProducer
import org.dorvorix.core.clean.base.domain.exception.PrimalFailureFactory
import retrofit2.Response

class DefaultFailureFactoryProducer : FailureFactoryProducer {

    override fun produce(factories: List<BadRequestFailureFactory>): NetworkFailureFactory = with(Failure) {

        val default = PrimalFailureFactory().plus(AuthenticationFailureFactory())

        // With an empty list the fold returns the base two-factory chain unchanged.
        factories.fold(default) { acc, factory ->
            // A factory that gives null leaves the bad request as it is.
            acc.plus(Failure.Factory<Failure.BadRequest> { factory.produce(it) ?: it })
        }
    }.let { chain -> object : NetworkFailureFactory { override fun produce(reason: Response<*>) = chain.produce(reason) } }
}
