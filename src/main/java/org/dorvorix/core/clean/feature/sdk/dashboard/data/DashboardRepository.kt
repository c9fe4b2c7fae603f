/*
 * Loads dashboard details synchronously through DashboardApi and returns them as an Either, with a
 * Failure on the left. The Network implementation executes the call and maps a successful body to
 * Details using the caller's toCardNetwork. It turns an unsuccessful response into a failure
 * through networkFailureFactory, and it sorts thrown exceptions into failure types.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.data

import java.net.SocketTimeoutException

import org.dorvorix.base.domain.exception.DorvoRixConnectivityException
import org.dorvorix.base.domain.exception.DorvoRixException
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.base.domain.repository.networkFailureFactory
import org.dorvorix.core.clean.feature.sdk.dashboard.data.entity.DashboardDetailsEntity
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.converter.toDetails
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.Details
import org.dorvorix.either.Either
import org.dorvorix.paymentcard.domain.model.CardNetwork

interface DashboardRepository {

    fun getDetails(
        typeId: Long,
        id: Long,
        toCardNetwork: (List<String>) -> CardNetwork
    ): Either<Failure<*>, Details>

    class Network constructor(
        private val dashboardApi: DashboardApi
    ) : Repository(), DashboardRepository {

        override fun getDetails(
            typeId: Long,
            id: Long,
            toCardNetwork: (List<String>) -> CardNetwork
        ): Either<Failure<*>, Details> {
            val call = dashboardApi.getDetails(typeId, id)
            val empty = DashboardDetailsEntity.EMPTY
            return try {
                // Blocks the calling thread until the response or an exception arrives.
                val response = call.execute()
                if (response.isSuccessful) {
                    // A missing body is mapped as the empty entity
                    val entity = response.body() ?: empty
                    // Mapping errors are wrapped so that the outer catch reports them as
                    // UnexpectedError, not as a network error carrying the request.
                    val details = try {
                        entity.toDetails(toCardNetwork)
                    } catch (e: Throwable) {
                        throw MapperException(e)
                    }
                    Either.Right(details)
                } else {
                    // A response whose HTTP status is outside 200..299 is turned into a failure by
                    // the shared factory.
                    Either.Left(networkFailureFactory.produce(response))
                }
            } catch (e: Throwable) {
                // The first matching branch wins, so the connectivity and mapper cases are handled
                // before the general DorvoRixException one. Any other throwable becomes an
                // UnexpectedNetworkError with the request.
                when (e) {
                    is DorvoRixConnectivityException ->
                        Either.Left(Failure.NetworkConnection(e.isForceLogOut, Failure.UnexpectedError(e)))
                    is MapperException -> Either.Left(Failure.UnexpectedError(e))
                    is DorvoRixException -> Either.Left(Failure.UnexpectedError(e))
                    is SocketTimeoutException -> Either.Left(Failure.Timeout(e))
                    else -> Either.Left(Failure.UnexpectedNetworkError(e, call.request()))
                }
            }
        }
    }
}
