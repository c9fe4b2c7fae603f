/*
 * Builds the sending-calculation request entity from the amount and the chosen source account, of
 * which only the id is passed on.
 */
package org.dorvorix.core.clean.feature.ui.payment.face2face.viewmodel

import org.dorvorix.core.clean.feature.sdk.payment.dip.domain.model.SourceAccount
import org.dorvorix.core.clean.feature.sdk.payment.face2face.data.entity.CalculateSendingPaymentEntity

internal suspend fun paymentDetails(
    amount: Long,
    account: SourceAccount
) : CalculateSendingPaymentEntity = CalculateSendingPaymentEntity(amount, account.id)
