package org.dorvorix.core.clean.base.domain.exception

import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.NetworkFailureFactory

/**
 * Builds the factory that turns an unsuccessful response into a Failure, with the given bad
 * request factories chained after the defaults.
 */
interface FailureFactoryProducer {
    fun produce(factories: List<BadRequestFailureFactory>): NetworkFailureFactory
}
