/*
 * Takes an account id, fetches that account's plastic and virtual token references, and keeps each
 * card only if the wallet reports its token as active. Each card's status comes from the
 * repository, and the same lookup writes the card's isDefault flag, so the Card objects returned
 * are changed along the way. A token missing from the wallet counts as not active, while other
 * lookup failures are not converted to false.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import com.google.android.gms.tapandpay.issuer.TokenStatus
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.gpay.data.GPayGoogleRepository
import org.dorvorix.core.clean.feature.sdk.gpay.domain.failure.GPayFailure
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetAccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.AccountTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.Card
import org.dorvorix.core.model.enums.TokenState
import org.dorvorix.either.Either
import org.dorvorix.either.awaitMap
import org.dorvorix.either.failure
import org.dorvorix.either.flatMap
import org.dorvorix.either.flatMapLeft
import org.dorvorix.either.map
import org.dorvorix.either.success

class ActualGetActiveTokenReferences(
    private val gPayGoogleRepository: GPayGoogleRepository,
    private val getAccountTokenReferences: GetAccountTokenReferences
) : GetActiveTokenReferences() {

    /**
     * Runs the account lookup for the given id, filters its cards through the wallet status check,
     * and wraps the filtered pair back as a success.
     */
    override suspend fun run(params: Long): Either<Failure<*>, AccountTokenReferences> =
        getAccountTokenReferences(params)
            .awaitMap { it.filterActive() }
            .flatMap { it?.let { references -> Either.Right(references) } ?: Either.Left(unexpectedEmptyReferences()) }
            .getOrReturn()
            .success()

    /**
     * A null receiver yields a pair with both cards null, not null itself.
     */
    private suspend fun AccountTokenReferences?.filterActive(): AccountTokenReferences? {
        // The status lookup runs only for a non-null card, and the plastic card is checked before
        // the virtual one.
        val plastic = this?.plastic?.takeIf { it.isActive() }
        val virtual = this?.virtual?.takeIf { it.isActive() }

        return AccountTokenReferences(plastic, virtual)
    }

    // Also stores whether the token is the wallet's selected one on the card.
    private suspend fun Card.isActive(): Boolean =
        gPayGoogleRepository.getTokenStatus(tokenServiceProvider, tokenReferenceId)
            .map { status: TokenStatus ->
                isDefault = status.isSelected
                // The raw tokenState is mapped to the app's TokenState, and only
                // TOKEN_STATE_ACTIVE counts, so any other state keeps the card out of the result.
                TokenState.findByStateId(status.tokenState) == TokenState.TOKEN_STATE_ACTIVE
            }
            // A card not in the wallet is not active; it does not end the other card's check.
            .flatMapLeft { if (it is GPayFailure.TokenNotFound) false.success() else it.failure() }
            .getOrReturn()

    private fun unexpectedEmptyReferences(): Failure<*> =
        Failure.UnexpectedError("GetAccountTokenReferences must not return empty references")
}
