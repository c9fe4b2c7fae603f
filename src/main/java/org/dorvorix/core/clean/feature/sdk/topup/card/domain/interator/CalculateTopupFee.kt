/*
 * Asks the repository to calculate a top-up fee for an amount sent to a destination account from
 * an optional source account. Callers pass plain arguments to invoke, which wraps them in Params
 * and invokes the use case with them. Run then maps the Params fields onto the repository call.
 */
package org.dorvorix.core.clean.feature.sdk.topup.card.domain.interator

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.topup.card.data.TopupCardRepository
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.failure.TopupCardFailure
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupCard
import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupFee
import org.dorvorix.either.Either
import org.dorvorix.either.failure

class CalculateTopupFee constructor(
    private val topupCardRepository: TopupCardRepository,
) : UseCase<TopupFee, CalculateTopupFee.Params>() {
    override suspend fun run(params: Params): Either<Failure<*>, TopupFee> {
        // A null source account type returns CanNotCalculate before the repository is called,
        // because that argument is evaluated last. A null source id stays null.
        return topupCardRepository.calculateTopupFee(
            amount = params.amount,
            destinationAccountId = params.destinationAccountId,
            // A zero id means no source account.
            sourceAccountId = params.sourceAccountId.takeIf { it != 0L },
            sourceAccountType = params.sourceAccountType ?: return failure(TopupCardFailure.CanNotCalculate()),
        )
    }

    suspend operator fun invoke(
        amount: Amount,
        destinationAccountId: Long,
        sourceAccountType: OtherAccountType?,
        sourceAccountId: Long?,
        card: TopupCard?,
    ): Either<Failure<*>, TopupFee> {
        return this(Params(amount, destinationAccountId, sourceAccountType, sourceAccountId, card))
    }

    /**
     * Being a data class, Params values with equal fields compare equal.
     */
    data class Params(
        val amount: Amount,
        val destinationAccountId: Long,
        val sourceAccountType: OtherAccountType?,
        val sourceAccountId: Long?,
        val card: TopupCard?,
    )
}
