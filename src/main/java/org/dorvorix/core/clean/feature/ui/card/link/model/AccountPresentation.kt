package org.dorvorix.core.clean.feature.ui.card.link.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An account a card can be linked to, as the account list shows it.
 */
@Parcelize
data class AccountPresentation(
    val id: Long,
    val name: String,
    val isDefault: Boolean,
    val currency: CurrencyPresentation
) : Parcelable
