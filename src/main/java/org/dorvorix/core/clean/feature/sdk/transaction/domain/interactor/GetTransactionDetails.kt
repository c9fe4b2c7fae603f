/*
 * Loads details for the transaction named by TransactionIds. The repository is handed a callback
 * that picks a card network from a list of PANs. The callback runs synchronously, blocking until
 * the suspending PAN use cases finish, and returns the first recognised network.
 */
package org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor

import kotlinx.coroutines.runBlocking
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.transaction.data.AccountsHistoryRepository
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.Details
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.TransactionIds
import org.dorvorix.either.Either
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.dorvorix.paymentcard.domain.model.CardNetwork

class GetTransactionDetails(
    private val transactionsRepository: AccountsHistoryRepository,
    private val transactionIds: TransactionIds,
    private val preparePan: PreparePan,
    private val getCardNetwork: GetCardNetwork
) : UseCase<Details, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure<*>, Details> {
        return transactionsRepository.getTransactionDetails(transactionIds.id, transactionIds.typeId) { panList ->
            runBlocking(this@GetTransactionDetails.coroutineContext) {
                for (item in panList) {
                    // A PAN that fails to prepare becomes empty and is still looked up.
                    val preparedPan = preparePan(item).fold(
                        { String.empty() },
                        { it }
                    )
                    val result = getCardNetwork.invoke(preparedPan)
                        .fold(
                            { CardNetwork.UNKNOWN },
                            { it }
                        )
                    // NONE and UNKNOWN move on to the next PAN, so an unrecognised first PAN lets
                    // the second one decide.
                    if (result == CardNetwork.NONE || result == CardNetwork.UNKNOWN) continue
                    return@runBlocking result
                }
                // An empty list, or one with no recognised PAN, yields UNKNOWN.
                return@runBlocking CardNetwork.UNKNOWN
            }
        }
    }
}
