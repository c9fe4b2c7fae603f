/*
 * A currency shown by its code with its drawable icon, parcelable so it can travel in fragment
 * arguments.
 */
package org.dorvorix.core.clean.feature.ui.card.link.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class CurrencyPresentation(
    val code: String,
    @DrawableRes val icon: Int
) : Parcelable
