package org.dorvorix.core.clean.feature.ui.epin.extension

import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale
import org.dorvorix.core.clean.feature.ui.epin.model.CardPresentation
import org.dorvorix.core.clean.feature.ui.epin.view.CardView

fun CardView.setCard(card: CardPresentation) {
    this.setCurrencyIcon(AppCompatResources.getDrawable(this.context, card.currencyIcon))
    this.setAccountName(card.accountName)
    this.setCardNetworkIcon(AppCompatResources.getDrawable(this.context, card.cardNetworkIcon))
    this.setMaskedPan(card.maskedPan)
    // The card type label comes from a string resource and is lowercased using the device's
    // current default locale.
    this.setCardType(context.getString(card.cardType).lowercase(Locale.getDefault()))
}
