/*
 * Wraps the Google Play services availability library so each query returns an Either instead of
 * throwing. Each of the four overrides hands a lambda to the private request helper. The helper
 * runs the lambda and puts the result on the Right, or turns any Throwable into a
 * Failure.ExceptionFailure on the Left.
 */
package org.dorvorix.core.clean.feature.sdk.googleapi.data

import android.app.Dialog
import android.content.Context

import androidx.fragment.app.Fragment

import com.google.android.gms.common.GoogleApiAvailability

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.either.Either

interface GoogleApiAvailabilityRepository {
    fun isGooglePlayServicesAvailable(context: Context): Either<Failure<*>, Int>
    fun isUserResolvableError(errorCode: Int): Either<Failure<*>, Boolean>
    fun getErrorDialog(
        fragment: Fragment,
        errorCode: Int,
        requestCode: Int
    ): Either<Failure<*>, Dialog>

    fun getErrorString(errorCode: Int): Either<Failure<*>, String>

    class GoogleApi : Repository(), GoogleApiAvailabilityRepository {

        private val api: GoogleApiAvailability = GoogleApiAvailability.getInstance()

        // The Right holds the library's status code unchanged. Nothing here maps it to success or
        // failure, so a "not available" code still arrives as a Right.
        override fun isGooglePlayServicesAvailable(context: Context): Either<Failure<*>, Int> =
            request(
                { api.isGooglePlayServicesAvailable(context) },
                Failure.Factory { error: Throwable -> Failure.ExceptionFailure(error) }
            )

        override fun isUserResolvableError(errorCode: Int): Either<Failure<*>, Boolean> =
            request(
                { api.isUserResolvableError(errorCode) },
                Failure.Factory { error: Throwable -> Failure.ExceptionFailure(error) }
            )

        override fun getErrorDialog(
            fragment: Fragment,
            errorCode: Int,
            requestCode: Int
        ): Either<Failure<*>, Dialog> =
            request(
                { api.getErrorDialog(fragment, errorCode, requestCode)!! },
                Failure.Factory { error: Throwable -> Failure.ExceptionFailure(error) }
            )

        override fun getErrorString(errorCode: Int): Either<Failure<*>, String> =
            request(
                { api.getErrorString(errorCode) },
                Failure.Factory { error: Throwable -> Failure.ExceptionFailure(error) }
            )

        // Runs the call and turns anything it throws into a failure.
        private inline fun <T> request(
            call: () -> T,
            failureFactory: Failure.Factory<Throwable>
        ): Either<Failure<*>, T> =
            try {
                Either.Right(call())
            } catch (e: Throwable) {
                // This catches Throwable, so Errors as well as exceptions end up on the Left.
                // Every caller here passes a factory that wraps the throwable in ExceptionFailure.
                Either.Left(failureFactory.produce(e))
            }
    }
}
