/*
 * Turns the send-money flags of the app config into the list of payment types a user may send
 * with, as a use case without parameters. The config is fetched from the supplier on every run,
 * and failures are wrapped as PaymentTypesFailure.
 */
package org.dorvorix.core.clean.feature.sdk.payment.common.domain.interactor

import androidx.core.util.Supplier
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.app.domain.model.AppConfig
import org.dorvorix.core.clean.feature.sdk.payment.common.domain.failure.CommonPaymentFailure
import org.dorvorix.core.clean.feature.sdk.payment.common.domain.model.PaymentType
import org.dorvorix.either.Either
import org.dorvorix.either.success

class GetOutgoingPaymentTypes(private val appConfigSupplier: Supplier<AppConfig>) :
  UseCase<List<PaymentType>, UseCase.None>() {

  override suspend fun run(params: UseCase.None): Either<Failure<*>, List<PaymentType>> {
    val types = appConfigSupplier.get().payments.sendMoney
    val outgoingPaymentTypes = mutableListOf<PaymentType>()

    // The order of the checks fixes the list order. With only card and dip enabled the result is
    // [Card, Dip]. With none enabled it is an empty list, still returned as success.
    if (types.bankTransfer) {
      outgoingPaymentTypes.add(PaymentType.Bank)
    }
    if (types.cardTransfer) {
      outgoingPaymentTypes.add(PaymentType.Card)
    }
    if (types.dipTransfer) {
      outgoingPaymentTypes.add(PaymentType.Dip)
    }
    if (types.faceToFace) {
      outgoingPaymentTypes.add(PaymentType.FaceToFace)
    }

    return outgoingPaymentTypes.success()
  }

  override fun wrapFailure(
    causedBy: Failure<*>?,
    at: StackTraceElement?
  ): Failure<*> = CommonPaymentFailure.PaymentTypesFailure(causedBy, at)
}
