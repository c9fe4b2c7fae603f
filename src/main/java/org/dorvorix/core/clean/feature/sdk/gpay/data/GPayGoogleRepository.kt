/*
 * Wraps GPayGoogleApi calls in Either results for the domain layer. The Activity-based operations
 * (create wallet, tokenize, set default, delete) call GPayGoogleApi synchronously and then return
 * the request helper's result for Unit, without inspecting anything the call produced. The queries
 * (active wallet id, stable hardware id, token status) suspend on the returned Task with await and
 * turn every exception into a Failure. Cancellation of the calling coroutine still propagates, and
 * ApiException goes through the GPay failure factory. Data changes reach callers only through
 * registerDataChangedListener, which passes the listener straight to GPayGoogleApi.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.data

import android.app.Activity

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.issuer.TokenStatus

import java.util.concurrent.CancellationException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.GoogleApiFailure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.exception.MapperException
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.CardTokenizationRequest
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.GPayRequestCode
import org.dorvorix.either.Either
import org.dorvorix.either.failure
import org.dorvorix.either.success

interface GPayGoogleRepository {

    suspend fun getHardwareStableId(): Either<Failure<*>, String>

    suspend fun getActiveWalletId(): Either<Failure<*>, String>

    fun createWallet(activity: Activity, requestCode: GPayRequestCode): Either<Failure<*>, UseCase.None>

    /**
     * Argument order is provider first here, but tokenReferenceId first in setCardAsDefault and
     * deleteCard, so check call sites when switching between them.
     */
    suspend fun getTokenStatus(tokenServiceProvider: Int, tokenReferenceId: String): Either<Failure<*>, TokenStatus>

    fun tokenizeCard(activity: Activity, request: CardTokenizationRequest): Either<Failure<*>, UseCase.None>

    fun setCardAsDefault(activity: Activity, tokenReferenceId: String, tokenServiceProvider: Int): Either<Failure<*>, UseCase.None>

    fun deleteCard(activity: Activity, tokenReferenceId: String, tokenServiceProvider: Int): Either<Failure<*>, UseCase.None>

    /**
     * Indirect callback of the GPay SDK. This callback notifies that at least one data point has
     * changed, and the listener will need to refresh.
     */
    fun registerDataChangedListener(listener: () -> Unit)

    /**
     * Holds no state beyond the api and the failure factory, so every call is independent of
     * earlier ones.
     */
    class GPayGoogleClient(private val gPayGoogleApi: GPayGoogleApi): Repository(), GPayGoogleRepository {

        // Declared as the general GoogleApiFailure.Factory but built as GPayFailure.Factory, so
        // each ApiException below is mapped by the GPay variant.
        private val failureFactory: GoogleApiFailure.Factory = GPayFailure.Factory()

        override fun createWallet(
            activity: Activity,
            requestCode: GPayRequestCode
        ): Either<Failure<*>, UseCase.None> {
            // No try surrounds this call, so any exception it throws leaves the method instead of
            // becoming a Failure.
            gPayGoogleApi.createWallet(activity, requestCode)
            // The Either comes from the request helper applied to Unit, not from the outcome of
            // the api call above.
            return request(Unit)
        }

        override fun tokenizeCard(
            activity: Activity,
            request: CardTokenizationRequest
        ): Either<Failure<*>, UseCase.None> {
            // Same pattern as createWallet: fire the api call, then return the request helper's
            // result.
            gPayGoogleApi.tokenizeCard(activity, request)
            return request(Unit)
        }

        override fun setCardAsDefault(
            activity: Activity,
            tokenReferenceId: String,
            tokenServiceProvider: Int
        ): Either<Failure<*>, UseCase.None> {
            // Exceptions from this call propagate uncaught, as in createWallet.
            gPayGoogleApi.setCardAsDefault(activity, tokenReferenceId, tokenServiceProvider)
            return request(Unit)
        }

        override fun deleteCard(activity: Activity, tokenReferenceId: String, tokenServiceProvider: Int): Either<Failure<*>, UseCase.None> {
            // Exceptions from this call propagate uncaught, as in createWallet.
            gPayGoogleApi.deleteCard(activity, tokenReferenceId, tokenServiceProvider)
            return request(Unit)
        }

        override suspend fun getActiveWalletId(): Either<Failure<*>, String> =
            try {
                // await suspends until the Task finishes; a failed Task rethrows its exception and
                // a cancelled Task throws CancellationException, both handled by the catch below.
                success(gPayGoogleApi.getActiveWalletId().await())
            } catch (e: Throwable) {
                // This is java.util.concurrent.CancellationException, which the kotlinx.coroutines
                // CancellationException aliases. Cancellation of the calling coroutine is rethrown,
                // while a cancelled task becomes Canceled. Any type not matched falls to
                // UnexpectedNetworkError.
                if (e is CancellationException) currentCoroutineContext().ensureActive()
                // Example: an ApiException from the Task becomes failureFactory.produce(e), a
                // MapperException becomes UnexpectedError, and an IllegalStateException falls to
                // UnexpectedNetworkError.
                failure(
                    when (e) {
                        is CancellationException -> GoogleApiFailure.Canceled(
                            e.message ?: "Task $this was cancelled normally."
                        )
                        is ApiException -> failureFactory.produce(e)
                        is MapperException -> Failure.UnexpectedError(e)
                        else -> Failure.UnexpectedNetworkError(e)
                    }
                )
            }

        // The catch and mapping are identical to getActiveWalletId; keep the three query methods
        // in step when changing the mapping.
        override suspend fun getHardwareStableId(): Either<Failure<*>, String> =
            try {
                success(gPayGoogleApi.getStableHardwareId().await())
            } catch (e: Throwable) {
                if (e is CancellationException) currentCoroutineContext().ensureActive()
                failure(
                    when (e) {
                        is CancellationException -> GoogleApiFailure.Canceled(
                            e.message ?: "Task $this was cancelled normally."
                        )
                        is ApiException -> failureFactory.produce(e)
                        is MapperException -> Failure.UnexpectedError(e)
                        else -> Failure.UnexpectedNetworkError(e)
                    }
                )
            }

        // Same await and failure mapping as getActiveWalletId, with the TokenStatus from the Task
        // returned on success.
        override suspend fun getTokenStatus(tokenServiceProvider: Int, tokenReferenceId: String): Either<Failure<*>, TokenStatus> =
            try {
                success(gPayGoogleApi.getTokenStatus(tokenServiceProvider, tokenReferenceId).await())
            } catch (e: Throwable) {
                if (e is CancellationException) currentCoroutineContext().ensureActive()
                failure(
                    when (e) {
                        is CancellationException -> GoogleApiFailure.Canceled(
                            e.message ?: "Task $this was cancelled normally."
                        )
                        is ApiException -> failureFactory.produce(e)
                        is MapperException -> Failure.UnexpectedError(e)
                        else -> Failure.UnexpectedNetworkError(e)
                    }
                )
            }

        // The listener is forwarded as is; no reference is kept here, so it runs on whatever
        // thread GPayGoogleApi invokes it.
        override fun registerDataChangedListener(listener: () -> Unit) {
            gPayGoogleApi.registerDataChangedListener(listener)
        }
    }
}
