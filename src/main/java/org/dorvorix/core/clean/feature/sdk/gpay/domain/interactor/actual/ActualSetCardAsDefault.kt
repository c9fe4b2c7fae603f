/*
 * Looks up the account's token references, picks the one for the requested card type, and hands
 * its reference id and service provider to GPayGoogleRepository along with the activity, returning
 * that call's Either. A lookup failure ends the run early through getOrReturn. A missing reference
 * for the type returns wrapFailure() with its default arguments, which yields
 * CardCanNotBeSetAsDefault.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.SetCardAsDefault
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.GPayCardParams
import org.dorvorix.either.Either

/**
 * Asks Google Pay to make the token of the account's card of the given type the default one.
 */
internal class ActualSetCardAsDefault(
    private val getAccountTokenReferences: GetAccountTokenReferences,
    private val gPayGoogleRepository: GPayGoogleRepository
) : SetCardAsDefault() {

    override suspend fun run(params: GPayCardParams): Either<Failure<*>, UseCase.None> {
        // Example: an account whose references hold only PLASTIC, asked for VIRTUAL, gets null
        // here and so a Left.
        val card = getAccountTokenReferences(params.accountId).getOrReturn().get(params.cardType)
            ?: return Either.Left(wrapFailure())
        return gPayGoogleRepository.setCardAsDefault(params.activity, card.tokenReferenceId, card.tokenServiceProvider)
    }

    override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
        GPayFailure.CardCanNotBeSetAsDefault(causedBy, at)
}
