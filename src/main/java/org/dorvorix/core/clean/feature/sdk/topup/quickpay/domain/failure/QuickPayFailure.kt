/*
 * Quick-pay topup failures without payload: no payment types to offer, or no PLN account held.
 */
package org.dorvorix.core.clean.feature.sdk.topup.quickpay.domain.failure

import org.dorvorix.core.clean.feature.sdk.topup.domain.failure.TopupFailure

sealed class QuickPayFailure<T : Any>(data: T) : TopupFailure<T>(data) {

    object NoPaymentTypesAvailable : QuickPayFailure<Unit>(Unit)
    object NoPlnAccountsAvailable : QuickPayFailure<Unit>(Unit)
}
