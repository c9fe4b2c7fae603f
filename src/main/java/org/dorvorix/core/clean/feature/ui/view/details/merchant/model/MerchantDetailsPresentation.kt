/*
 * Carries the strings a merchant details view shows and moves them through a Parcel with
 * hand-written Parcelable code. EMPTY has a null avatar URL and blank texts.
 */
package org.dorvorix.core.clean.feature.ui.view.details.merchant.model

import android.os.Parcel
import android.os.Parcelable

import org.dorvorix.base.extension.empty

data class MerchantDetailsPresentation(
        val avatarUrl: String?,
        val name: String,
        val details: String,
        val eventDate: String
) : Parcelable {

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(avatarUrl)
        out.writeString(name)
        out.writeString(details)
        out.writeString(eventDate)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MerchantDetailsPresentation> {
            override fun createFromParcel(parcel: Parcel) = MerchantDetailsPresentation(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<MerchantDetailsPresentation?> {
                return arrayOfNulls(size)
            }
        }

        val EMPTY = MerchantDetailsPresentation(null, String.empty(), String.empty(), String.empty())
    }
}
