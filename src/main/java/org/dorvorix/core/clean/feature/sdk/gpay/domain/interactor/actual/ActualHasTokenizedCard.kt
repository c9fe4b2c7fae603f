package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.HasTokenizedCard
import org.dorvorix.either.Either
import org.dorvorix.either.map

/**
 * Params is the account id; true when one of its cards has an active Google Pay token.
 */
class ActualHasTokenizedCard(
    private val getActiveTokenReferences: GetActiveTokenReferences
) : HasTokenizedCard() {

    override suspend fun run(params: Long): Either<Failure<*>, Boolean> =
        getActiveTokenReferences(params).map { !it.isEmpty }
}
