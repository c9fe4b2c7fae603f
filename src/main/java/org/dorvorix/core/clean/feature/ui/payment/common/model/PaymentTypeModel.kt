/*
 * Display data for one send-money option, built by toPaymentTypePresentation.
 */
package org.dorvorix.core.clean.feature.ui.payment.common.model

import org.dorvorix.core.clean.feature.ui.payment.common.navigation.SendMoneyCoordinator

/**
 * The three Res fields hold Android resource ids, not the text itself.
 */
class PaymentTypeModel(
        val nameRes: Int,
        val iconRes: Int,
        val descriptionRes: Int,
        val destination: SendMoneyCoordinator.Destination
)
