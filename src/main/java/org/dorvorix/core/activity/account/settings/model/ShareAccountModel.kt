/*
 * Carries the account being shared, the chosen participants and an invitation string between
 * Android components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them: account, then a presence flag, count and each participant, then the
 * invitation. Changing one side without the other shifts every later read.
 */
package org.dorvorix.core.activity.account.settings.model

import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.core.model.Account
import org.dorvorix.core.model.SharedParticipant

data class ShareAccountModel(
    var account: Account? = null,
    var selectedPals: List<SharedParticipant>? = null,
    var invitation: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ShareAccountModel::class.java.classLoader),
        readSelectedPals(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(account, flags)
        // A presence flag precedes the list size, so a null list stays null after reading
        val pals = selectedPals
        if (pals == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pals.size)
            for (pal in pals) {
                parcel.writeParcelable(pal, flags)
            }
        }
        parcel.writeString(invitation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareAccountModel> {
            override fun createFromParcel(parcel: Parcel): ShareAccountModel {
                return ShareAccountModel(parcel)
            }

            override fun newArray(size: Int): Array<ShareAccountModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Mirrors the flag-then-size layout: a 0 flag yields null, otherwise exactly size entries
         * are read, so [a, b] arrives as flag 1, size 2, a, b.
         */
        private fun readSelectedPals(parcel: Parcel): List<SharedParticipant>? {
            if (parcel.readInt() == 0) return null
            val size = parcel.readInt()
            val list = ArrayList<SharedParticipant?>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable(ShareAccountModel::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return list as List<SharedParticipant>
        }
    }
}
