/*
 * Holds ready-made AcceptPaymentAuthorization.Params so that a coroutine can run the view model's
 * acceptPaymentAuthorization use case later.
 */
package org.dorvorix.core.clean.feature.ui.notification.list

import kotlinx.coroutines.CoroutineScope
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.clean.feature.sdk.notification.domain.interactor.AcceptPaymentAuthorization
import org.dorvorix.either.Either

internal class MerchantUrlAsyncBlock(private val model: NotificationsViewModel, private val params: AcceptPaymentAuthorization.Params) {
    /**
     * Returns the use case's Either unchanged, and its success value is a String.
     */
    suspend fun invoke(scope: CoroutineScope): Either<Failure<*>, String> = model.acceptPaymentAuthorization.invoke(params)
}
