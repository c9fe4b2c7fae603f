/*
 * Ends the chain with NONE for a fixed set of transaction types and passes every other type to the
 * next handler, after casting params to its own Params.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.either.Either

class HandleTransactionTypeActionsType(next: HandleActionsType? = null) : HandleActionsType(next) {

    interface Params : HandleActionsType.Params {
        val transactionType: TransactionType
    }

    override suspend fun run(params: HandleActionsType.Params): Either<Failure<*>, ActionsType> {
        val params = params as Params
        // A listed type such as FEE stops here, so where this handler sits in the chain decides
        // which types the handlers after it can act on.
        return when (params.transactionType.nameEnum) {
            TransactionType.Name.BANK_TRANSFER_IN, TransactionType.Name.BANK_TRANSFER_OUT, TransactionType.Name.CARD_TRANSACTION, TransactionType.Name.FACE_TO_FACE, TransactionType.Name.MOVE_MY_FUNDS, TransactionType.Name.CROWD_CONTR, TransactionType.Name.CROWD_REWARD, TransactionType.Name.FEE -> Either.Right(ActionsType.NONE)
            else -> super.run(params)
        }
    }
}
