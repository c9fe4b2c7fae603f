/*
 * Maps each domain PaymentType to the PaymentTypeModel offered on the send-money screen. Each
 * model pairs a name string, an icon drawable and a description string with a SendMoneyCoordinator
 * destination. The caller's coroutine scope, loading handler and failure handler reach only the
 * Bank and Card destinations. Dip and FaceToFace get destinations that take no arguments.
 */
package org.dorvorix.core.clean.feature.ui.payment.common.converter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.sdk.payment.common.domain.model.PaymentType
import org.dorvorix.core.clean.feature.ui.payment.common.model.PaymentTypeModel
import org.dorvorix.core.clean.feature.ui.payment.common.navigation.SendMoneyCoordinator

/**
 * This function never calls the handlers or launches work in the scope. It only hands all three to
 * the Bank and Card destinations.
 */
fun PaymentType.toPaymentTypePresentation(
        scope: CoroutineScope,
        loadingHandler: (Job) -> Unit,
        failureHandler: suspend (Failure<*>) -> Unit): PaymentTypeModel {
    // The when is returned with no else branch, so it must cover every PaymentType subtype. A new
    // subtype will not compile until it gets a branch here.
    return when (this) {
        is PaymentType.Dip -> PaymentTypeModel(
                nameRes = R.string.dip_transfer,
                iconRes = R.drawable.ic_transfer_dip,
                descriptionRes = R.string.send_money_dip_description,
                destination = SendMoneyCoordinator.Destination.DipTransfer)

        is PaymentType.Bank -> PaymentTypeModel(
                nameRes = R.string.send_money_bank,
                iconRes = R.drawable.ic_transfer_bank,
                descriptionRes = R.string.send_money_bank_description,
                destination = SendMoneyCoordinator.Destination.BankTransfer(scope, loadingHandler, failureHandler))

        is PaymentType.Card -> PaymentTypeModel(
                nameRes = R.string.send_money_card,
                iconRes = R.drawable.ic_transfer_card,
                descriptionRes = R.string.send_money_card_description,
                destination = SendMoneyCoordinator.Destination.CardTransfer(scope, loadingHandler, failureHandler))

        is PaymentType.FaceToFace -> PaymentTypeModel(
                nameRes = R.string.f2f_tab,
                iconRes = R.drawable.ic_transfer_face_to_face,
                descriptionRes = R.string.send_money_f2f_description,
                destination = SendMoneyCoordinator.Destination.FaceToFaceTransfer)
    }
}
