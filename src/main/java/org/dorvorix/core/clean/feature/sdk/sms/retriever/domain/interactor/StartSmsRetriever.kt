/*
 * A use case that starts SMS retrieval for the given Android Context through
 * SmsRetrieverRepository and returns its Either.
 */
package org.dorvorix.core.clean.feature.sdk.sms.retriever.domain.interactor

import android.content.Context
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.sms.retriever.data.SmsRetrieverRepository
import org.dorvorix.either.Either

class StartSmsRetriever(
    private val smsRetrieverRepository: SmsRetrieverRepository
) : UseCase<UseCase.None, Context>() {

    /**
     * The Context is the use case's params and is passed unchanged to the repository.
     */
    override suspend fun run(params: Context): Either<Failure<*>, None> =
        smsRetrieverRepository.start(params)
}
