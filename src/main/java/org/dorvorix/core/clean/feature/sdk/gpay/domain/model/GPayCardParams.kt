/*
 * Holds an activity, an account id and a card type for one call.
 */
package org.dorvorix.core.clean.feature.sdk.gpay.domain.model

import android.app.Activity
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

data class GPayCardParams(
    val activity: Activity,
    val accountId: Long,
    val cardType: PaymentCard.Type
)
