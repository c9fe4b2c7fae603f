/*
 * Domain use case that asks GoogleApiAvailabilityRepository for a Dialog describing a Google API
 * error code, hosted by a Fragment and tagged with a request code.
 */
package org.dorvorix.core.clean.feature.sdk.googleapi.domain.interactor

import android.app.Dialog

import androidx.fragment.app.Fragment

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.googleapi.data.GoogleApiAvailabilityRepository
import org.dorvorix.either.Either

class GetErrorDialog(private val repository: GoogleApiAvailabilityRepository):
    UseCase<Dialog, GetErrorDialog.Params>() {

    override suspend fun run(params: Params): Either<Failure<*>, Dialog> {
        // The three Params fields go through unchanged, and the repository's Either is returned as
        // is.
        return repository.getErrorDialog(params.fragment, params.errorCode, params.requestCode)
    }

    data class Params(val fragment: Fragment, val errorCode: Int, val requestCode: Int)
}
