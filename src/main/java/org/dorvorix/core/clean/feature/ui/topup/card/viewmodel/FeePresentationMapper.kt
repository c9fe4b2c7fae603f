/*
 * Turns a nullable TopupFee into a FeePresentation through the androidx Function interface.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.viewmodel

import androidx.arch.core.util.Function

import org.dorvorix.core.clean.feature.sdk.topup.card.domain.model.TopupFee
import org.dorvorix.core.clean.feature.ui.topup.card.converter.toFeePresentation
import org.dorvorix.core.clean.feature.ui.view.payment.model.FeePresentation

class FeePresentationMapper : Function<TopupFee?, FeePresentation> {
    /**
     * Callers never receive null: a missing fee becomes FeePresentation.EMPTY instead of going
     * through toFeePresentation.
     */
    override fun apply(fee: TopupFee?): FeePresentation =
        fee?.toFeePresentation() ?: FeePresentation.EMPTY
}
