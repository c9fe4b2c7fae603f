/*
 * Maps each other account to a topup card in parallel and writes the finished list into the view
 * model's _topupCards.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount

internal class OtherAccountsCardsLoader(
    private val accounts: List<OtherAccount>,
    private val model: TopupCardViewModel,
) {
    suspend fun load(scope: CoroutineScope) {
        // awaitAll keeps the account order and assigns only once every card is built; one failed
        // mapping throws and nothing is written, while no accounts writes an empty list.
        model._topupCards.value = accounts
            .map { scope.async { model.mapToTopupCard(it) } }
            .awaitAll()
    }
}
