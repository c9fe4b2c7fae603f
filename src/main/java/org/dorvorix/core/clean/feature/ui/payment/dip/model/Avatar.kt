/*
 * Combines image loading with Parcelable so a payee avatar can be drawn and also stored in a
 * parcel.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.model

import android.os.Parcelable

interface Avatar : CanLoadImage, Parcelable {
    override fun equals(other: Any?): Boolean
}
