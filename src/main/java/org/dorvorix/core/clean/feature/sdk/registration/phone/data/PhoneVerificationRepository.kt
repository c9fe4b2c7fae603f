/*
 * Phone-verification data operations: sending a verification push, requesting an SMS code, and
 * loading a registration save point by phone and code, with a network implementation over
 * PhoneVerificationApi. Each Network method builds a Retrofit call and hands it to performRequest
 * with a body-to-result mapping and a default entity for empty bodies. performRequest runs the
 * call and returns Right with the mapped value, or Left with a failure chosen from the error
 * response or the thrown exception's type. Only requestVerificationCode passes a bad-request
 * factory, which the private fallback factory consults for BadRequest failures.
 */
package org.dorvorix.core.clean.feature.sdk.registration.phone.data

import java.net.SocketTimeoutException
import org.dorvorix.base.domain.exception.DorvoRixConnectivityException
import org.dorvorix.base.domain.exception.DorvoRixException
import org.dorvorix.base.domain.failure.BadRequestFailureFactory
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.base.domain.repository.networkFailureFactory
import org.dorvorix.core.api.entity.LoadSavePointWithPhoneCheckResponseEntity
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity.PushIdEntity
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity.PushRequestEntity
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity.SmsRequestEntity
import org.dorvorix.core.clean.feature.sdk.registration.phone.data.entity.VerificationCodeSendingEntity
import org.dorvorix.core.model.RegistrationInfoModel
import org.dorvorix.core.model.converters.RegistrationSavePointConverter
import org.dorvorix.either.Either
import retrofit2.Call

interface PhoneVerificationRepository {

    fun sendVerifyPushRequest(pushMessagingToken: String): Either<Failure<*>, String>

    fun requestVerificationCode(languageId: Long, phone: String, pushToken: String, userActionToken: String): Either<Failure<*>, Int>

    fun loadSavepointByPhone(languageId: Long, phone: String, code: String): Either<Failure<*>, RegistrationInfoModel>

    class Network(
        private val api: PhoneVerificationApi,
        private val badRequestFailureFactory: BadRequestFailureFactory
    ) : Repository(), PhoneVerificationRepository {

        override fun sendVerifyPushRequest(pushMessagingToken: String): Either<Failure<*>, String> {
            val call = api.sendVerifyPushRequest(PushRequestEntity(pushMessagingToken))
            // A null pushMessageId, or a missing body replaced by PushIdEntity.EMPTY, yields an
            // empty string rather than a failure.
            return performRequest(call, { entity -> entity.pushMessageId ?: "" }, PushIdEntity.EMPTY)
        }

        override fun requestVerificationCode(languageId: Long, phone: String, pushToken: String, userActionToken: String): Either<Failure<*>, Int> {
            val call = api.requestVerificationCode(SmsRequestEntity(languageId, userActionToken, pushToken), phone)
            return performRequest(
                    call,
                    { entity -> entity.smsNumber ?: 0 },
                    VerificationCodeSendingEntity(null),
                    badRequestFailureFactory
            )
        }

        override fun loadSavepointByPhone(languageId: Long, phone: String, code: String): Either<Failure<*>, RegistrationInfoModel> {
            val call = api.loadSavepointByPhone(languageId, phone, code)
            val converter = RegistrationSavePointConverter.getInstance()
            return performRequest(
                    call,
                    { entity -> converter.fromApiToModel(entity) },
                    LoadSavePointWithPhoneCheckResponseEntity()
            )
        }

        // Executes the call, mapping the body (or the default when it is missing) and turning errors into failures.
        private fun <E : Any, R> performRequest(
                call: Call<E>,
                transform: (E) -> R,
                default: E,
                badRequestFailureFactory: BadRequestFailureFactory? = null
        ): Either<Failure<*>, R> = try {
            // execute() runs the request synchronously and blocks the calling thread.
            val response = call.execute()
            if (response.isSuccessful) {
                val entity = response.body() ?: default
                // Mapping errors are rethrown as MapperException so the outer catch reports them
                // as UnexpectedError instead of a network error.
                val result = try {
                    transform(entity)
                } catch (e: Throwable) {
                    throw MapperException(e)
                }
                Either.Right(result)
            } else {
                // With a bad-request factory, networkFailureFactory is wrapped so BadRequest
                // results get a second chance; otherwise it is used as is.
                val failureFactory = badRequestFailureFactory
                        ?.let { BadRequestFallbackFailureFactory(networkFailureFactory, it) }
                        ?: networkFailureFactory
                Either.Left(failureFactory.produce(response))
            }
        } catch (e: Throwable) {
            // Branches are tried in order, so a connectivity exception keeps its force-logout flag
            // before the general DorvoRixException case; anything else unmatched is reported with
            // the request attached.
            Either.Left(
                    when (e) {
                        is DorvoRixConnectivityException -> Failure.NetworkConnection(e.isForceLogOut, Failure.UnexpectedError(e))
                        is MapperException -> Failure.UnexpectedError(e)
                        is DorvoRixException -> Failure.UnexpectedError(e)
                        is SocketTimeoutException -> Failure.Timeout(e)
                        else -> Failure.UnexpectedNetworkError(e, call.request())
                    }
            )
        }
    }
}

// Passes bad-request failures of the primary factory on to the fallback factory.
private class BadRequestFallbackFailureFactory<T : Any>(
        private val primary: Failure.Factory<T>,
        private val fallback: BadRequestFailureFactory
) : Failure.Factory<T> {
    /**
     * If the primary result is BadRequest, the fallback may replace it; a null from the fallback
     * keeps the primary failure, and other failures pass through unchanged.
     */
    override fun produce(reason: T): Failure<*> = primary.produce(reason)
            .let { produced ->
                when (produced) {
                    is Failure.BadRequest -> fallback.produce(produced) ?: produced
                    else -> produced
                }
            }
}
