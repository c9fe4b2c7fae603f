/*
 * A chain of action resolvers: each handler either picks an ActionsType or defers to the next one,
 * and the base run ends the chain with Right(NONE) when no handler remains.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.either.Either

abstract class HandleActionsType(private val next: HandleActionsType? = null) :
    UseCase<ActionsType, HandleActionsType.Params>() {

    interface Params

    override suspend fun run(params: Params): Either<Failure<*>, ActionsType> = next?.run(params) ?: Either.Right(ActionsType.NONE)
}
