/*
 * Chooses one of two repository lookups for a card's limits, depending on whether an account id
 * was given.
 */
package org.dorvorix.core.clean.feature.sdk.limit.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.limit.data.LimitsRepository
import org.dorvorix.core.clean.feature.sdk.limit.domain.model.CardLimits
import org.dorvorix.either.Either

/**
 * The limits of a card; with an account id the card is looked up within that account.
 */
class GetCardLimits internal constructor(
    private val limitsRepository: LimitsRepository
) : UseCase<CardLimits, GetCardLimits.Params>() {

    /**
     * A null accountId selects the card route and any other value the account route, e.g.
     * Params(42, 7) asks for card 42 within account 7.
     */
    override suspend fun run(params: Params): Either<Failure<*>, CardLimits> =
        if (params.accountId == null) limitsRepository.getCardLimits(params.cardId)
        else limitsRepository.getCardLimits(params.accountId, params.cardId)

    /**
     * This overload takes accountId first, while Params takes cardId first, so the arguments are
     * swapped when Params is built.
     */
    suspend operator fun invoke(accountId: Long, cardId: Long): Either<Failure<*>, CardLimits> =
        invoke(Params(cardId, accountId))

    /**
     * accountId defaults to null, so Params(cardId) alone selects the card route.
     */
    data class Params(val cardId: Long, val accountId: Long? = null)
}
