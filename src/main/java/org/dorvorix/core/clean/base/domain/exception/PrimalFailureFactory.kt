/*
 * Turns a Retrofit error Response into a Failure chosen by its HTTP status code, and falls back to
 * the NetworkFailureFactory default for codes it does not list, such as 409 or 504.
 */
package org.dorvorix.core.clean.base.domain.exception

import java.io.IOException
import java.net.HttpURLConnection.HTTP_BAD_GATEWAY
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_NOT_IMPLEMENTED
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.HttpURLConnection.HTTP_UNAVAILABLE
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.NetworkFailureFactory
import org.dorvorix.core.clean.base.extension.hasHeader
import org.json.JSONException
import retrofit2.Response

class PrimalFailureFactory : NetworkFailureFactory {

    override fun produce(reason: Response<*>): Failure<*> = with(reason) {

        when (code()) {

            HTTP_BAD_REQUEST ->
                try {
                    Failure.BadRequest(this)
                } catch (e: Exception) {
                    if (e is IOException || e is JSONException || e is NullPointerException) {
                        Failure.UnexpectedError(this)
                    } else {
                        throw e
                    }
                }

            HTTP_UNAUTHORIZED -> {
                // A 401 that hasHeader finds the Authorization header on counts as a rejected
                // authorization; without it the session is treated as expired.
                if (hasHeader(HEADER_AUTH)) {
                    Failure.AuthorizationError()
                } else {
                    Failure.SessionExpired()
                }
            }

            HTTP_FORBIDDEN -> Failure.Forbidden(this)

            // 404 is grouped with 500, 501, 502 and 503, so a missing resource reports as server
            // maintenance.
            HTTP_NOT_FOUND, HTTP_INTERNAL_ERROR, HTTP_NOT_IMPLEMENTED, HTTP_BAD_GATEWAY, HTTP_UNAVAILABLE ->
                Failure.ServerMaintenanceError()

            else -> super.produce(reason)
        }

    }

    companion object {
        private const val HEADER_AUTH = "Authorization"
    }
}
