/*
 * Fetches and saves the user's consent answers over HTTP and returns each outcome as an Either,
 * with a Failure on the left and domain data on the right. Network runs each Retrofit call
 * synchronously on the calling thread. It maps a successful body to Consent models and hands
 * non-success responses to the inherited networkFailureFactory. Errors thrown while executing or
 * mapping become a Failure subtype instead of escaping. The two read methods follow the same steps
 * and differ only in which ConsentsApi call they run, while the save path hands its call to the
 * shared request helper.
 */
package org.dorvorix.core.clean.feature.sdk.consents.data

import java.net.SocketTimeoutException
import org.dorvorix.base.domain.exception.DorvoRixConnectivityException
import org.dorvorix.base.domain.exception.DorvoRixException
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.base.domain.repository.networkFailureFactory
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.consents.data.entity.ConsentsEntity
import org.dorvorix.core.clean.feature.sdk.consents.domain.converter.toConsents
import org.dorvorix.core.clean.feature.sdk.consents.domain.converter.toConsentsAgreementEntity
import org.dorvorix.core.clean.feature.sdk.consents.domain.model.Consent
import org.dorvorix.either.Either

internal interface ConsentsRepository {

    fun getConsents(): Either<Failure<*>, List<Consent>>

    fun getRegistrationConsents(langId: Long, countryId: Long): Either<Failure<*>, List<Consent>>

    fun saveConsentsAgreement(consents: List<Consent>): Either<Failure<*>, UseCase.None>

    /**
     * Repository supplies the networkFailureFactory and request helpers used below.
     */
    class Network(private val consentsApi: ConsentsApi) : Repository(), ConsentsRepository {

        override fun getConsents(): Either<Failure<*>, List<Consent>> {
            val call = consentsApi.getConsents()
            val empty = ConsentsEntity.EMPTY
            // The call is built outside the try so it stays in scope for the catch. There, errors
            // are matched in order: a SocketTimeoutException becomes Failure.Timeout, while an
            // unlisted error such as an IOException becomes UnexpectedNetworkError carrying
            // call.request().
            return try {
                // execute() blocks until the server answers or the call fails.
                val response = call.execute()
                if (response.isSuccessful) {
                    // A successful response with no body falls back to ConsentsEntity.EMPTY, whose
                    // empty list is then mapped, so an empty success still returns Right rather
                    // than a failure.
                    val entity = response.body() ?: empty
                    val consents = try {
                        entity.toConsents()
                    } catch (e: Throwable) {
                        // Wrapping lets the catch below tell mapping errors apart from transport
                        // errors and report them as Failure.UnexpectedError.
                        throw MapperException(e)
                    }
                    Either.Right(consents)
                } else {
                    // Non-success responses are not thrown; the factory builds the Failure from
                    // the response itself.
                    Either.Left(networkFailureFactory.produce(response))
                }
            } catch (e: Throwable) {
                // Transport and conversion errors are reported as failures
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

        // The domain list is converted to the request entity first, and the resulting call goes to
        // the shared request helper, which produces the Either.
        override fun saveConsentsAgreement(consents: List<Consent>): Either<Failure<*>, UseCase.None> =
            request(consentsApi.saveConsents(consents.toConsentsAgreementEntity()))

        override fun getRegistrationConsents(
            langId: Long,
            countryId: Long
        ): Either<Failure<*>, List<Consent>> {
            // Same flow as getConsents, but the request carries the language and country ids given
            // by the caller.
            val call = consentsApi.getRegistrationConsents(langId, countryId)
            val empty = ConsentsEntity.EMPTY
            return try {
                val response = call.execute()
                if (response.isSuccessful) {
                    val entity = response.body() ?: empty
                    val consents = try {
                        entity.toConsents()
                    } catch (e: Throwable) {
                        throw MapperException(e)
                    }
                    Either.Right(consents)
                } else {
                    Either.Left(networkFailureFactory.produce(response))
                }
            } catch (e: Throwable) {
                // Transport and conversion errors are reported as failures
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
