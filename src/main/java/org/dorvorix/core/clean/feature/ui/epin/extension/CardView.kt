/*
 * Fills a CardView from a CardPresentation by turning its drawable and string resource ids into
 * values through the view's context.
 */
package org.dorvorix.core.clean.feature.ui.epin.extension

import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale
import org.dorvorix.core.clean.feature.ui.epin.model.CardPresentation
import org.dorvorix.core.clean.feature.ui.epin.view.CardView

fun CardView.setCard(card: CardPresentation) {
    this.currencyIcon = AppCompatResources.getDrawable(this.context, card.currencyIcon)
    this.accountName = card.accountName
    this.cardNetworkIcon = AppCompatResources.getDrawable(this.context, card.cardNetworkIcon)
    this.maskedPan = card.maskedPan
    // The card type label is read from its string resource, then lowercased using the device's
    // default locale.
    this.cardType = context.getString(card.cardType).lowercase(Locale.getDefault())
}
