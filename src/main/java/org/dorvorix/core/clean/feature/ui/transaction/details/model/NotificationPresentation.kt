/*
 * Parcelable notification model that wraps a TransactionPresentation. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. The nested transaction is
 * written inline between id and priority through its own parcel methods.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.model

import android.os.Parcel
import android.os.Parcelable

data class NotificationPresentation(
    val id: Long,
    val transaction: TransactionPresentation,
    val priority: Long,
    val availableActions: String,
    val notifyId: Long,
    val isRead: Boolean,
    val detailsReference: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            // Written into the same parcel, so its reader must consume exactly what its writer
            // wrote, or priority and every later field shift.
            transaction.writeToParcel(parcel, flags)
            writeLong(priority)
            writeString(availableActions)
            writeLong(notifyId)
            // On read, any nonzero int becomes true.
            writeInt(if (isRead) 1 else 0)
            writeString(detailsReference)
        }
    }

    companion object CREATOR: Parcelable.Creator<NotificationPresentation> {
        override fun createFromParcel(parcel: Parcel): NotificationPresentation {
            return NotificationPresentation(
                id = parcel.readLong(),
                transaction = TransactionPresentation.CREATOR.createFromParcel(parcel),
                priority = parcel.readLong(),
                availableActions = parcel.readString()!!,
                notifyId = parcel.readLong(),
                isRead = parcel.readInt() != 0,
                detailsReference = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NotificationPresentation?> {
            return arrayOfNulls(size)
        }
    }
}
