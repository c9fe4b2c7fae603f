/*
 * Parcelable data for showing one card. @Parcelize generates the parceling code, so instances can
 * pass through a Bundle.
 */
package org.dorvorix.core.clean.feature.ui.epin.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardPresentation(
    val id: Long,
    val currencyIcon: Int,
    val accountName: String,
    val cardNetworkIcon: Int,
    val maskedPan: String,
    val cardType: Int
) : Parcelable
