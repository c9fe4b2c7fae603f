package org.dorvorix.core.clean.feature.ui.card.order.binding

import android.view.View
import org.dorvorix.core.clean.feature.ui.card.order.view.CardholderNameView
import org.dorvorix.core.clean.feature.ui.epin.view.EnterPinView

/**
 * The views every card order screen has, whichever layout holds them.
 */
interface OrderCardBinding {
    val holderName: CardholderNameView
    val pin: EnterPinView
    val confirmButton: View
}
