/*
 * Carries one notification and its transaction between Android components through a Parcel.
 * writeToParcel writes the fields in a fixed order and hands the transaction to its own writer.
 * createFromParcel reads the fields back in that same order, so the two must change together.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.model

import android.os.Parcel
import android.os.Parcelable

data class NotificationPresentation(
    val id: Long,
    val transaction: TransactionPresentation,
    val priority: Long,
    val availableActions: String,
    val notifyId: Long,
    val isRead: Boolean,
    val detailsReference: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NotificationPresentation> {
        /**
         * Reads by position only. A null string in place of availableActions or detailsReference
         * fails the !! check and throws.
         */
        override fun createFromParcel(parcel: Parcel) = NotificationPresentation(
            id = parcel.readLong(),
            transaction = TransactionPresentation.CREATOR.createFromParcel(parcel),
            priority = parcel.readLong(),
            availableActions = parcel.readString()!!,
            notifyId = parcel.readLong(),
            isRead = parcel.readInt() != 0,
            detailsReference = parcel.readString()!!
        )
        override fun newArray(size: Int): Array<NotificationPresentation?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        transaction.writeToParcel(dest, flags)
        dest.writeLong(priority)
        dest.writeString(availableActions)
        dest.writeLong(notifyId)
        // The Boolean is sent as an Int, 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeString(detailsReference)
    }
}
