/*
 * Converts card-transfer data between the domain models and the UI models, in both directions. A
 * Fee becomes a FeePresentation with defaults for missing parts, saved domain cards become
 * CardModel rows, and a CardModel goes back to a domain Card whose subtype is picked by isSaved().
 */
package org.dorvorix.core.clean.feature.ui.payment.card.converter

import org.dorvorix.core.clean.feature.sdk.account.domain.converter.toOldCurrency
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.CurrencyCode
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Fee
import org.dorvorix.core.clean.feature.ui.payment.card.model.CardModel
import org.dorvorix.core.clean.feature.ui.view.payment.model.FeePresentation
import org.dorvorix.core.model.Currency

/**
 * A missing amount becomes 0L and a missing currency becomes Currency(CurrencyCode.UNKNOWN), so
 * the presentation never holds null. For example, a Fee with no value and no currency shows as 0
 * in the UNKNOWN currency.
 */
fun Fee.toFeePresentation(): FeePresentation =
    FeePresentation(
        amount = this.amount.value ?: 0L,
        currency = this.amount.currency?.toOldCurrency() ?: Currency(CurrencyCode.UNKNOWN),
    )

/**
 * Copies id, name, pan and network field by field and keeps the list order; an empty list gives an
 * empty list.
 */
fun List<Card.Saved>.toSavedCards(): List<CardModel> =
    this.map {
        CardModel(
            id = it.id,
            name = it.name,
            pan = it.pan,
            network = it.network,
        )
    }

/**
 * The subtype is chosen only by isSaved(); for a saved model the UI pan is passed as maskedPan.
 */
fun CardModel.toValidCard(): Card =
    if (isSaved()) {
        Card.Saved(
            id = id,
            name = name,
            maskedPan = pan,
            network = network,
        )
    } else {
        // Hand-entered cards have no id and are always created with isPanValid = true; saved
        // cards keep their id instead.
        Card.Unchecked(
            name = name,
            pan = pan,
            network = network,
            isPanValid = true,
        )
    }
