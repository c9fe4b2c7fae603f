package org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.googleapi.data.GoogleApiAvailabilityRepository
import org.dorvorix.either.Either

/**
 * The name Google Play services give to the given status code.
 */
class GetErrorString(private val repository: GoogleApiAvailabilityRepository): UseCase<String, Int>() {

    override suspend fun run(params: Int): Either<Failure<*>, String> {
        return repository.getErrorString(params)
    }
}
