/*
 * Loads the account first, then its active token references; either getOrReturn ends the run on a
 * failure, and the list is built only from both results.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.actual

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.GetAccount
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetActiveTokenReferences
import org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor.GetTokenizedCards
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.TokenizedCard
import org.dorvorix.either.Either
import org.dorvorix.either.success

/**
 * Params is the account id; gives its cards whose Google Pay token is active, plastic first.
 */
class ActualGetTokenizedCards(
    private val getAccount: GetAccount,
    private val getActiveTokenReferences: GetActiveTokenReferences
) : GetTokenizedCards() {

    override suspend fun run(params: Long): Either<Failure<*>, List<TokenizedCard>> {
        val account = getAccount(params).getOrReturn()
        val references = getActiveTokenReferences(params).getOrReturn()
        // The fixed type list sets the output order. For example, references only for VIRTUAL give
        // one TokenizedCard built from account[VIRTUAL] with that reference's isDefault; no
        // references give an empty list, which is still a success.
        return listOf(PaymentCard.Type.PLASTIC, PaymentCard.Type.VIRTUAL)
            .mapNotNull { type -> references.get(type)?.let { TokenizedCard(account[type], it.isDefault) } }
            .success()
    }
}
