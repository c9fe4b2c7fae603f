/*
 * Defines the failures of common payment use cases; PaymentTypesFailure carries the wrapped cause
 * and the stack frame.
 */
package org.dorvorix.core.clean.feature.sdk.payment.common.domain.failure

import kotlin.Unit
import org.dorvorix.base.domain.failure.Failure

sealed class CommonPaymentFailure : Failure.FeatureFailure<Unit>(Unit) {
  class PaymentTypesFailure(
    override val causedBy: Failure<*>?,
    override val at: StackTraceElement?
  ) : CommonPaymentFailure(), Failure.CausedBy
}
