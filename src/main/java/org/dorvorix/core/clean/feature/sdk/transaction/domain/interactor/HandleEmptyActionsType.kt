/*
 * Short-circuits the action-type handler chain. For a fixed list of transaction type names it
 * returns NONE directly. Any other type goes to the base run, which calls the next handler or
 * yields NONE.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType.Name
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.ActionsType
import org.dorvorix.either.Either

class HandleEmptyActionsType(next: HandleActionsType? = null) : HandleActionsType(next) {
    interface Params : HandleActionsType.Params {
        val transactionType: TransactionType
    }

    private val transactionTypesWithoutActions = listOf(
        Name.FACE_TO_FACE, Name.BANK_TRANSFER_IN, Name.CARD_TRANSACTION, Name.BANK_TRANSFER_OUT,
        Name.MOVE_MY_FUNDS, Name.CROWD_CONTR, Name.CROWD_REWARD, Name.FEE
    )

    override suspend fun run(params: HandleActionsType.Params): Either<Failure<*>, ActionsType> {
        // Callers must pass params that implement this class's Params, or the cast throws
        // ClassCastException.
        with(params as HandleEmptyActionsType.Params) {
            if (transactionType.nameEnum in transactionTypesWithoutActions) {
                return Either.Right(ActionsType.NONE)
            }
        }

        return super.run(params)
    }
}
