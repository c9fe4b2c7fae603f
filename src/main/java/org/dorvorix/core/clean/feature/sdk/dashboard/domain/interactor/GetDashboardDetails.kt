/*
 * Loads dashboard details for the transaction type and id held in DashboardTransactionIds. It
 * hands the repository a callback that turns a list of pans into a CardNetwork. Each pan goes
 * through PreparePan and then GetCardNetwork, and a failure at either step falls back to a default
 * instead of ending the search.
 */
package org.dorvorix.core.clean.feature.sdk.dashboard.domain.interactor

import kotlinx.coroutines.runBlocking

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.dashboard.data.DashboardRepository
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.DashboardTransactionIds
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.Details
import org.dorvorix.either.Either
import org.dorvorix.paymentcard.domain.interactor.GetCardNetwork
import org.dorvorix.paymentcard.domain.interactor.PreparePan
import org.dorvorix.paymentcard.domain.model.CardNetwork

class GetDashboardDetails(
    private val dashboardRepository: DashboardRepository,
    private val transactionIds: DashboardTransactionIds,
    private val preparePan: PreparePan,
    private val getCardNetwork: GetCardNetwork,
) : UseCase<Details, UseCase.None>() {

    /**
     * The callback blocks on the caller's coroutine context, so the two suspending use cases can
     * run inside it and its result is a plain CardNetwork.
     */
    override suspend fun run(params: None): Either<Failure<*>, Details> =
        dashboardRepository.getDetails(transactionIds.typeId, transactionIds.id) { pans ->
            runBlocking(coroutineContext) {
                // First pan with a recognised card network wins
                for (pan in pans) {
                    // If preparation fails, an empty string is still passed to GetCardNetwork; the
                    // pan is not skipped.
                    val pan12 = when (val pan12preparedResult = preparePan(pan)) {
                        is Either.Right -> pan12preparedResult.b
                        is Either.Left -> String.empty()
                    }
                    // A failed lookup counts as UNKNOWN, so it never ends the loop.
                    val network: CardNetwork = when (val cardNetwork = getCardNetwork(pan12)) {
                        is Either.Right -> cardNetwork.b
                        is Either.Left -> CardNetwork.UNKNOWN
                    }
                    // NONE and UNKNOWN both mean keep looking. For pans [a, b], where a maps to
                    // NONE and b to a real network, b's network is returned.
                    if (network != CardNetwork.NONE && network != CardNetwork.UNKNOWN) {
                        return@runBlocking network
                    }
                }
                // Reached when pans is empty or when no pan gave a usable network.
                CardNetwork.UNKNOWN
            }
        }

}
