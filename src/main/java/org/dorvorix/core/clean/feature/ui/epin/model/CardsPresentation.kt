/*
 * Parcelable wrapper that carries a list of CardPresentation entries as one Bundle value.
 */
package org.dorvorix.core.clean.feature.ui.epin.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardsPresentation(
    val cards: List<CardPresentation>
) : Parcelable
