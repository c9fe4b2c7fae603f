package org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.googleapi.data.GoogleApiAvailabilityRepository
import org.dorvorix.either.Either

/**
 * Whether the user can fix the given Google Play services status, e.g. by updating them.
 */
class IsUserResolvableError(private val repository: GoogleApiAvailabilityRepository): UseCase<Boolean, Int>() {

    override suspend fun run(params: Int): Either<Failure<*>, Boolean> {
        return repository.isUserResolvableError(params)
    }
}
