/*
 * Base link of a chain of handlers that decide which actions a transaction offers; calling
 * super.run passes the request to the next handler, and the chain ends with NONE when no next
 * handler is set.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.ActionsType
import org.dorvorix.either.Either

abstract class HandleActionsType(private val next: HandleActionsType? = null) :
    UseCase<ActionsType, HandleActionsType.Params>() {

    interface Params

    override suspend fun run(params: Params): Either<Failure<*>, ActionsType> =
        next?.run(params) ?: Either.Right(ActionsType.NONE)

}
