/*
 * Domain use case whose only parameter is a Context; run hands it to the repository and returns
 * that Either of an Int or a Failure unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor

import android.content.Context

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.googleapi.data.GoogleApiAvailabilityRepository
import org.dorvorix.either.Either

class IsGooglePlayServicesAvailable(private val repository: GoogleApiAvailabilityRepository): UseCase<Int, Context>() {

    override suspend fun run(params: Context): Either<Failure<*>, Int> {
        return repository.isGooglePlayServicesAvailable(params)
    }
}
