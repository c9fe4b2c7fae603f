package org.dorvorix.core.clean.base.domain

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.base.domain.exception.AuthenticationFailureFactory
import org.dorvorix.core.clean.base.domain.exception.FailureFactoryProducer
import org.dorvorix.core.clean.base.domain.exception.PrimalFailureFactory

class DefaultFailureFactoryProducer : FailureFactoryProducer {

    override fun produce(factories: List<BadRequestFailureFactory>): Failure.Factory<*> = with(Failure) {

        val default = PrimalFailureFactory() + AuthenticationFailureFactory()

        // Caller factories are added after the primal and authentication defaults, left to right;
        // an empty list yields only the two defaults.
        factories.fold(default) { acc, factory ->
            acc + factory
        }
    }
}
