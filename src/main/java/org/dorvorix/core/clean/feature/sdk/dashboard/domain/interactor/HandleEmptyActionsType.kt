/*
 * A chain handler that returns no actions for a fixed set of transaction types and passes every
 * other type to the next handler.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.ActionsType
import org.dorvorix.either.Either

class HandleEmptyActionsType(next: HandleActionsType? = null) : HandleActionsType(next) {
    interface Params : HandleActionsType.Params {
        val transactionType: TransactionType
    }

    private val transactionTypesWithoutActions = listOf(
        TransactionType.Name.FACE_TO_FACE,
        TransactionType.Name.BANK_TRANSFER_IN,
        TransactionType.Name.CARD_TRANSACTION,
        TransactionType.Name.BANK_TRANSFER_OUT,
        TransactionType.Name.MOVE_MY_FUNDS,
        TransactionType.Name.CROWD_CONTR,
        TransactionType.Name.CROWD_REWARD,
        TransactionType.Name.FEE
    )

    override suspend fun run(params: HandleActionsType.Params): Either<Failure<*>, ActionsType> {
        // The cast throws ClassCastException when the params do not implement this Params, so
        // params sent through a chain must implement the Params of every handler in it.
        params as Params

        // Matching is by nameEnum. For example, a FEE transaction returns NONE without consulting
        // the next handler.
        return if (params.transactionType.nameEnum in transactionTypesWithoutActions) {
            Either.Right(ActionsType.NONE)
        } else {
            super.run(params)
        }
    }

}
