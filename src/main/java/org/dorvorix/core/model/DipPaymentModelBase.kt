package org.dorvorix.core.model

/**
 * What every legacy DIP payment model carries, whether sent or requested: the client's note to
 * the payment, shown on the confirmation popup.
 */
abstract class DipPaymentModelBase {
    var paymentNote: String? = null
}
