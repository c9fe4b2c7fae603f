/*
 * Defines the card transfer data operations, with a network implementation that backs each one
 * with a CardTransferApi call. Every Network method builds its request entity from its arguments,
 * gets an unexecuted Call and passes it to the request helper inherited from Repository, which
 * returns an Either of a Failure or the result. Methods with a typed response also pass a mapper
 * to a domain model and the entity's EMPTY instance, while methods with an Any response return
 * None.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.CalculationEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.CardDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.CardVerificationEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.FeeEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.data.entity.RecipientCardsEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.converter.toCardDetails
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.converter.toCards
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.converter.toFee
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.converter.toPaymentDetailsEntity
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.CardTransferDetails
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Fee
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.PaymentDetails
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.SavedCard
import org.dorvorix.either.Either

internal interface CardTransferRepository {

    fun getCards(): Either<Failure<*>, List<SavedCard>>
    /**
     * All three arguments may be null and go unchanged into CardVerificationEntity, and nothing
     * here checks that any of them is set.
     */
    fun checkCard(id: Long?, pan: String?, currencyCode: String?): Either<Failure<*>, CardTransferDetails>
    fun deleteCard(id: Long): Either<Failure<*>, None>
    fun calculate(
        amount: Long,
        currencyCode: String,
        sourceAccountId: Long,
        destinationAccountId: Long
    ): Either<Failure<*>, Fee>

    fun execute(details: PaymentDetails): Either<Failure<*>, None>

    class Network(
        private val cardTransferApi: CardTransferApi,
        private val failureFactory: CardTransferFailure.Factory
    ) : Repository(), CardTransferRepository {

        override fun checkCard(
            id: Long?,
            pan: String?,
            currencyCode: String?
        ): Either<Failure<*>, CardTransferDetails> {
            val verification = CardVerificationEntity(
                id,
                pan,
                currencyCode
            )
            // Only checkCard passes failureFactory, so only its errors can be built as
            // CardTransferFailure types, while the other methods use request overloads without it.
            return request(
                cardTransferApi.checkRecipientCard(
                    verification
                ), { it.toCardDetails() }, CardDetailsEntity.EMPTY, failureFactory
            )
        }

        // The delete response is typed Any and is not mapped, so success comes back as None.
        override fun deleteCard(id: Long): Either<Failure<*>, None> =
            request(cardTransferApi.deleteCard(id))

        override fun getCards(): Either<Failure<*>, List<SavedCard>> =
            request(cardTransferApi.getCards(), { it.toCards() }, RecipientCardsEntity.EMPTY)

        override fun calculate(
            amount: Long,
            currencyCode: String,
            sourceAccountId: Long,
            destinationAccountId: Long
        ): Either<Failure<*>, Fee> {
            // The arguments are positional. sourceAccountId and destinationAccountId are both
            // Long, so swapping them would still compile but would send the accounts in the wrong
            // fields.
            val entity = CalculationEntity(
                amount,
                currencyCode,
                sourceAccountId,
                destinationAccountId
            )
            return request(
                cardTransferApi.calculate(entity),
                { it.toFee() },
                FeeEntity.EMPTY
            )
        }

        // The domain PaymentDetails is converted to the request entity before the call is built.
        // As in deleteCard, the response body is not used and success becomes None.
        override fun execute(details: PaymentDetails): Either<Failure<*>, None> =
            request(cardTransferApi.executePayment(details.toPaymentDetailsEntity()))
    }
}
