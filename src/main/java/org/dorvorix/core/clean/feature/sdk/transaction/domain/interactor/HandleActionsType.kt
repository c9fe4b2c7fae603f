package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.ActionsType
import org.dorvorix.either.Either

/**
 * Chain-of-responsibility base: each handler either returns its own ActionsType or defers to next,
 * and the chain ends in NONE.
 */
abstract class HandleActionsType(private val next: HandleActionsType? = null) :
    UseCase<ActionsType, HandleActionsType.Params>() {

    // Delegates to the next handler in the chain, or yields NONE at the end of it
    override suspend fun run(params: Params): Either<Failure<*>, ActionsType> {
        return next?.run(params) ?: Either.Right(ActionsType.NONE)
    }

    /**
     * Handlers cast this marker to their own Params, so one object passed down the chain must
     * implement every handler's Params.
     */
    interface Params
}
