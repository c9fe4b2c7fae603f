/*
 * Makes a transaction summary parcelable by hand so it can be passed between Android components.
 * writeToParcel writes the eleven fields in declaration order, and createFromParcel reads them in
 * exactly that order. If the two orders differ, every later field reads the wrong bytes. The
 * nested amounts use their own Parcelable code, and the enum is sent by its name.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.model

import android.os.Parcel
import android.os.Parcelable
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
    val statusIcon: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TransactionPresentation> {
        /**
         * Both amounts are rebuilt through parcelableCreator, which gets the Parcelable.Creator
         * for AmountPresentation. A null string in any String field fails the !! check and throws.
         */
        override fun createFromParcel(parcel: Parcel) = TransactionPresentation(
            id = parcel.readLong(),
            type = parcel.readString()!!,
            typeId = parcel.readLong(),
            merchantName = parcel.readString()!!,
            date = parcel.readSerializable() as Date,
            amount = parcelableCreator<AmountPresentation>().createFromParcel(parcel),
            feeAmount = parcelableCreator<AmountPresentation>().createFromParcel(parcel),
            financialType = FinancialType.valueOf(parcel.readString()!!),
            stateName = parcel.readString()!!,
            description = parcel.readString()!!,
            statusIcon = parcel.readInt()
        )

        override fun newArray(size: Int): Array<TransactionPresentation?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type)
        dest.writeLong(typeId)
        dest.writeString(merchantName)
        // The Date is written as a Serializable, and the reader casts readSerializable back to
        // Date.
        dest.writeSerializable(date)
        amount.writeToParcel(dest, flags)
        feeAmount.writeToParcel(dest, flags)
        // Storing the enum by name means FinancialType.valueOf on the reading side throws if the
        // name is not one of its constants.
        dest.writeString(financialType.name)
        dest.writeString(stateName)
        dest.writeString(description)
        dest.writeInt(statusIcon)
    }
}
