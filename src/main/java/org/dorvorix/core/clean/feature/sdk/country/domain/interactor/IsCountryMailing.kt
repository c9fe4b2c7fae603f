package org.dorvorix.core.clean.feature.sdk.country.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.either.Either
import org.dorvorix.either.flatMapLeft
import org.dorvorix.either.map

/**
 * Returns boolean value that signals if country allows mailing services
 */
class IsCountryMailing(private val getMailingCountries: GetMailingCountries) :
        UseCase<Boolean, Long>() {

    /**
     * A failed mailing-country lookup goes through repeat(). On success, the result is true only
     * when some country's id equals params.
     */
    override suspend fun run(params: Long): Either<Failure<*>, Boolean> =
            getMailingCountries(None)
                    .flatMapLeft { repeat() }
                    .map { countries -> countries.any { it.id == params } }

    /**
     * Asks for the mailing countries once more; a second failure is returned as it is.
     */
    private suspend fun repeat() = getMailingCountries(None)
}
