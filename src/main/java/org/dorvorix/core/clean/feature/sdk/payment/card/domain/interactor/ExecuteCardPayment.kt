/*
 * Carries out a card payment through the repository, then invalidates the cached account, account
 * history and notifications data so later reads can reflect the payment. The four calls run in a
 * fixed order inside run, and each result passes through getOrReturn before the next call starts.
 */
package org.dorvorix.core.clean.feature.sdk.payment.card.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.interactor.UseCase.None
import org.dorvorix.core.clean.feature.sdk.account.domain.interactor.InvalidateAccountCache
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.InvalidateNotificationsCache
import org.dorvorix.core.clean.feature.sdk.payment.card.data.CardTransferRepository
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.failure.CardTransferFailure
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.PaymentDetails
import org.dorvorix.core.clean.feature.sdk.transaction.domain.interactor.InvalidateAccountHistoryCache
import org.dorvorix.either.Either
import org.dorvorix.either.success

class ExecuteCardPayment internal constructor(
  private val cardTransferRepository: CardTransferRepository,
  private val invalidateAccountCache: InvalidateAccountCache,
  private val invalidateAccountHistoryCache: InvalidateAccountHistoryCache,
  private val invalidateNotificationsCache: InvalidateNotificationsCache
) : UseCase<None, PaymentDetails>() {
  override suspend fun run(params: PaymentDetails): Either<Failure<*>, None> {
    // The transfer runs before any cache is invalidated, and the two account caches are keyed by
    // the payment's source account id.
    cardTransferRepository.execute(params).getOrReturn()
    invalidateAccountCache(params.sourceAccountId).getOrReturn()
    invalidateAccountHistoryCache(params.sourceAccountId).getOrReturn()
    invalidateNotificationsCache(None).getOrReturn()
    return None.success()
  }

  /**
   * A failure reported through this use case is wrapped as CardTransferFailure.PaymentFailed,
   * which keeps the cause and the stack position.
   */
  override fun wrapFailure(causedBy: Failure<*>?, at: StackTraceElement?): Failure<*> =
    CardTransferFailure.PaymentFailed(causedBy, at)
}
