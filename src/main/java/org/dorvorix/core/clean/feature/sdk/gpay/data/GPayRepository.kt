/*
 * Fetches the card data that push tokenization needs from a backend through GPayApi Retrofit
 * calls. Each call runs synchronously with execute(), so it blocks the calling thread. Every
 * outcome is returned as an Either: Right holds the result and Left holds a failure.
 * Non-successful HTTP responses go to networkFailureFactory, while thrown errors go to failureOf.
 * The Mastercard path maps the response body to a CardPayload. The Visa path sends the card,
 * hardware and wallet ids and returns a serialized JWE string.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.data

import java.net.SocketTimeoutException

import org.dorvorix.base.domain.exception.DorvoRixConnectivityException
import org.dorvorix.base.domain.exception.DorvoRixException
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.repository.networkFailureFactory
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.core.clean.feature.sdk.gpay.data.entity.MasterPayloadEntity
import org.dorvorix.core.clean.feature.sdk.gpay.data.entity.VisaEntity
import org.dorvorix.core.clean.feature.sdk.gpay.data.entity.VisaPayloadEntity
import org.dorvorix.core.clean.feature.sdk.gpay.domain.converter.toPayload
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardPayload
import org.dorvorix.either.Either

import retrofit2.Call

interface GPayRepository {
    fun getMasterPayload(cardId: Long): Either<Failure<*>, CardPayload>
    fun getVisaPayload(cardId: Long, hardwareId: String, walletId: String): Either<Failure<*>, String>

    /**
     * Takes an injected GPayApi.
     */
    class Network(
        private val gPayApi: GPayApi,
    ) : Repository(), GPayRepository {

        override fun getMasterPayload(cardId: Long): Either<Failure<*>, CardPayload> {
            // The call is created outside the try block so that failureOf can attach
            // call.request() to unexpected network errors.
            val call = gPayApi.getPaymentCardData(cardId)
            return try {
                val response = call.execute()
                if (response.isSuccessful) {
                    // A successful response with no body falls back to EMPTY, which is still
                    // mapped and may throw during mapping.
                    val entity = response.body() ?: MasterPayloadEntity.EMPTY
                    val payload = try {
                        entity.toPayload()
                    } catch (e: Throwable) {
                        // Wrapping the error makes failureOf report it as UnexpectedError rather
                        // than UnexpectedNetworkError.
                        throw MapperException(e)
                    }
                    Either.Right(payload)
                } else {
                    // For example, a 500 response arrives here without throwing and becomes a Left
                    // built from the response.
                    Either.Left(networkFailureFactory.produce(response))
                }
            } catch (e: Throwable) {
                Either.Left(failureOf(e, call))
            }
        }

        override fun getVisaPayload(
            cardId: Long,
            hardwareId: String,
            walletId: String,
        ): Either<Failure<*>, String> {
            // The three ids are sent together as one VisaEntity.
            val call = gPayApi.tokenizeVisaCard(VisaEntity(cardId, hardwareId, walletId))
            return try {
                val response = call.execute()
                if (response.isSuccessful) {
                    val entity = response.body() ?: VisaPayloadEntity.EMPTY
                    val serializedJwe = try {
                        // A missing JWE becomes a Right holding an empty string, not a failure.
                        entity.serializedJwe ?: ""
                    } catch (e: Throwable) {
                        throw MapperException(e)
                    }
                    Either.Right(serializedJwe)
                } else {
                    Either.Left(networkFailureFactory.produce(response))
                }
            } catch (e: Throwable) {
                // This also catches the MapperException thrown above. For example, a
                // SocketTimeoutException becomes Timeout, while an unrecognised IOException
                // becomes UnexpectedNetworkError carrying the request.
                Either.Left(failureOf(e, call))
            }
        }

        // Maps an error thrown while executing or mapping a call to a failure
        private fun failureOf(e: Throwable, call: Call<*>): Failure<*> =
            when (e) {
                is DorvoRixConnectivityException ->
                    Failure.NetworkConnection(e.isForceLogOut, Failure.UnexpectedError(e))
                is MapperException -> Failure.UnexpectedError(e)
                is DorvoRixException -> Failure.UnexpectedError(e)
                is SocketTimeoutException -> Failure.Timeout(e)
                else -> Failure.UnexpectedNetworkError(e, call.request())
            }
    }
}
