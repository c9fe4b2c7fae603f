/*
 * Parcelable card list item carrying an id, display name, masked PAN and card-type icon resource.
 * match filters cards by name, and writeToParcel and createFromParcel must keep the same field
 * order so a parcel round-trip rebuilds an equal card.
 */
package org.dorvorix.core.clean.feature.ui.topup.card.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class CardPresentation(
    val id: Long,
    val name: String,
    val maskedPan: String,
    val cardTypeIcon: Int,
) : Parcelable {
    /**
     * The comparison ignores case because both sides are lowercased with the default locale, so
     * "vis" matches "My VISA". An empty pattern matches every card.
     */
    fun match(pattern: String) =
        name.lowercase(Locale.getDefault()).contains(pattern.lowercase(Locale.getDefault()))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(maskedPan)
        parcel.writeInt(cardTypeIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardPresentation> {
        override fun createFromParcel(parcel: Parcel): CardPresentation {
            // Fields are read in the order writeToParcel wrote them: a long, two strings, then an
            // int. A null string here throws.
            return CardPresentation(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CardPresentation?> {
            return arrayOfNulls(size)
        }
    }
}
