/*
 * Holds one transaction's display fields (ids, type, merchant, date, amount, fee, financial type,
 * state, description and status icon) and carries them between Android components as a Parcelable.
 * The secondary constructor reads fields in exactly the order writeToParcel writes them, and
 * CREATOR rebuilds instances through it. Any field added or reordered must change both methods
 * together.
 */
package org.dorvorix.core.clean.feature.ui.transaction.details.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import java.util.Date
import kotlinx.parcelize.parcelableCreator

import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.ui.transaction.list.model.AmountPresentation

data class TransactionPresentation(
    val id: Long,
    val type: String,
    val typeId: Long,
    val merchantName: String,
    val date: Date,
    val amount: AmountPresentation,
    val feeAmount: AmountPresentation,
    val financialType: FinancialType,
    val stateName: String,
    val description: String,
    @DrawableRes val statusIcon: Int
): Parcelable {
    /**
     * Reads in the same sequence writeToParcel writes. Every string is asserted non-null with !!,
     * so a null or misaligned field throws here. The date comes back through Java serialization.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcelableCreator<AmountPresentation>().createFromParcel(parcel),
        parcelableCreator<AmountPresentation>().createFromParcel(parcel),
        FinancialType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type)
        parcel.writeLong(typeId)
        parcel.writeString(merchantName)
        parcel.writeSerializable(date)
        // Both amounts are written inline without a class name, so the constructor must rebuild
        // them with the AmountPresentation creator in this same order.
        amount.writeToParcel(parcel, flags)
        feeAmount.writeToParcel(parcel, flags)
        parcel.writeString(financialType.name)
        parcel.writeString(stateName)
        parcel.writeString(description)
        parcel.writeInt(statusIcon)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionPresentation> {
        override fun createFromParcel(parcel: Parcel): TransactionPresentation {
            return TransactionPresentation(parcel)
        }

        override fun newArray(size: Int): Array<TransactionPresentation?> {
            return arrayOfNulls(size)
        }
    }
}
