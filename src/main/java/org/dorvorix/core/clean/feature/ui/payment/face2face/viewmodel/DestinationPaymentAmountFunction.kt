/*
 * Builds an Amount from a raw amount value and the source account's currency.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.Amount
import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount

internal suspend fun destinationPaymentAmount(
    amountValue: Long,
    account: SourceAccount?
        ) : Amount = Amount(
            amountValue,
            account?.currency
        )
