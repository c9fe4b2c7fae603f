/*
 * Abstract use case whose extra invoke packs an activity, an account id and a card type into
 * GPayCardParams and calls the base invoke. Subclasses supply run and receive exactly that bundle.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.interactor

import android.app.Activity
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.gpay.domain.model.GPayCardParams

/**
 * The Google Pay flow it starts answers in the activity's onActivityResult.
 */
abstract class DeleteCardFromGPay : UseCase<UseCase.None, GPayCardParams>() {

    suspend operator fun invoke(activity: Activity, accountId: Long, cardType: PaymentCard.Type) =
        invoke(GPayCardParams(activity, accountId, cardType))
}
