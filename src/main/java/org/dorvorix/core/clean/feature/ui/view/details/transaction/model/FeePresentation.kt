/*
 * Holds a fee amount and its currency and moves them through Android Parcels, writing the amount
 * and then the currency, which CREATOR must read back in that order.
 */
package org.dorvorix.core.clean.feature.ui.view.details.transaction.model

import android.os.Parcel
import android.os.Parcelable

data class FeePresentation(
        val amount: Long,
        val currency: String?
) : Parcelable {

    /**
     * Empty if either part is missing: an amount of 5 with a null currency is also empty.
     */
    fun isEmpty(): Boolean = amount == 0L || currency.isNullOrEmpty()

    companion object {
        val EMPTY = FeePresentation(0, null)

        @JvmField
        val CREATOR: Parcelable.Creator<FeePresentation> = object : Parcelable.Creator<FeePresentation> {
            override fun createFromParcel(source: Parcel): FeePresentation =
                    FeePresentation(source.readLong(), source.readString())

            override fun newArray(size: Int): Array<FeePresentation?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(amount)
        dest.writeString(currency)
    }
}
