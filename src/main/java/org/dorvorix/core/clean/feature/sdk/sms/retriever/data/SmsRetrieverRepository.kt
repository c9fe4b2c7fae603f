/*
 * Starts Google's SMS Retriever through Play services and turns the resulting Task into an Either,
 * building failures with GoogleApiFailure.Factory.
 */
package org.dorvorix.core.clean.feature.sdk.sms.retriever.data

import android.content.Context
import com.google.android.gms.auth.api.phone.SmsRetriever
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.failure.GoogleApiFailure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.requestNone
import org.dorvorix.either.Either

interface SmsRetrieverRepository {

    /**
     * Starts listening for one SMS meant for this app; it arrives as the SMS_RETRIEVED broadcast.
     */
    suspend fun start(context: Context): Either<Failure<*>, UseCase.None>

    /**
     * The implementation backed by SmsRetriever; the DI module supplies its failure factory.
     */
    class GoogleApi(
        private val failureFactory: GoogleApiFailure.Factory
    ) : Repository(), SmsRetrieverRepository {

        // Gets a client for the given context and starts the retriever, then hands the started
        // task and the failure factory to requestNone, which builds the Either.
        override suspend fun start(context: Context): Either<Failure<*>, UseCase.None> =
            requestNone(SmsRetriever.getClient(context).startSmsRetriever(), failureFactory)
    }
}
