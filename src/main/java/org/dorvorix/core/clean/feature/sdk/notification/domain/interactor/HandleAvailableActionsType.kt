/*
 * Maps the availableActions code string to an ActionsType, using the transaction type id for one
 * code, and passes unmatched strings to the next handler. The incoming params are cast to this
 * Params, so they must implement it or a ClassCastException is thrown.
 */
package org.dorvorix.core.clean.feature.sdk.notification.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType
import org.dorvorix.core.clean.feature.sdk.notification.domain.model.ActionsType
import org.dorvorix.either.Either

class HandleAvailableActionsType(next: HandleActionsType? = null) : HandleActionsType(next) {

    interface Params : HandleActionsType.Params {
        val availableActions: String
        val transactionType: TransactionType
    }

    override suspend fun run(params: HandleActionsType.Params): Either<Failure<*>, ActionsType> {
        val params = params as Params
        // Each code is compared as an exact whole string and is not split on its separators, so
        // the same codes in another order fall through to super.run.
        return when (params.availableActions) {
            "R;A;" -> when (params.transactionType.id) {
                TransactionType.Name.PAYMENT_AUTHORIZATION.id -> Either.Right(ActionsType.PAYMENT_AUTHORIZATION)
                TransactionType.Name.ASPSP_AUTHENTICATION.id -> Either.Right(ActionsType.ASPSP_AUTHENTICATION)
                else -> Either.Right(ActionsType.TRANSFER_NEW_PAL)
            }
            "A;D;" -> Either.Right(ActionsType.SHARING)
            "R;CA;AWC;" -> Either.Right(ActionsType.TRANSFER_UNKNOWN_CURRENCY)
            "R;AWC;" -> Either.Right(ActionsType.TRANSFER_CONVERSION)
            "R;AR;" -> Either.Right(ActionsType.TRANSFER_REQUEST)
            "CA;AWC" -> Either.Right(ActionsType.TRANSFER_CREATE_ACCOUNT_OR_CONVERSION)
            "R;" -> Either.Right(ActionsType.PAYMENT_AUTHORIZATION_EXPIRED)
            else -> super.run(params)
        }
    }
}
