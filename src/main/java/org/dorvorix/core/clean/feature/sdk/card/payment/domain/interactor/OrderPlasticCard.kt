/*
 * Orders a plastic card for an account, then, only on success, records a client action and reports
 * the order to analytics.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.interactor

import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.clientengaging.sdk.domain.model.ClientEngaging
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.card.payment.data.PaymentCardsRepository
import org.dorvorix.either.onRight

class OrderPlasticCard(
        private val paymentCardsRepository: PaymentCardsRepository,
        private val getAccount: GetAccount,
        private val clientEngaging: ClientEngaging,
        private val analyticsFacade: AnalyticsFacade
) : UseCase<UseCase.None, OrderPlasticCard.Params>() {

    /**
     * isNoName stays a Boolean here and becomes "true" or "false" text in run, because the
     * repository takes a String.
     */
    class Params(internal val accountId: Long, internal val isNoName: Boolean, internal val ePin: String)

    /**
     * On success the client is engaged and the request is reported with the account's currency.
     */
    override suspend fun run(params: Params) = paymentCardsRepository.orderPlasticCard(params.accountId, params.isNoName.toString(), params.ePin)
            .onRight {
                /**
                 * Runs before the analytics lookup, so it happens even if getAccount fails.
                 */
                clientEngaging.submitAction()
                /**
                 * A second use case call fetches the account for its currency code; if that call
                 * fails, nothing is reported.
                 */
                getAccount(params.accountId).onRight { account -> analyticsFacade.plasticCardRequest(account.currency.code) }
            }

    suspend operator fun invoke(accountId: Long, isNoName: Boolean, ePin: String) = invoke(Params(accountId, isNoName, ePin))
}
