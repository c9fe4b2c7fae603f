/*
 * Pairs a card's token reference id with its TokenState and parcels the pair as two strings: the
 * id, then the state's enum name.
 */
package org.dorvorix.core.model

import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.core.model.enums.TokenState

/**
 * A card's payment token reference on the card network, with its token state.
 */
data class TokenReferenceId(
    val id: String,
    val state: TokenState
) : Parcelable {

    /**
     * A null string read back becomes empty, so the id is never null and findByName always gets a
     * non-null name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        TokenState.findByName(parcel.readString().orEmpty())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(state.name)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion object is the CREATOR that Parcelable requires, so Android finds it under that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<TokenReferenceId> {
        override fun createFromParcel(parcel: Parcel): TokenReferenceId = TokenReferenceId(parcel)

        override fun newArray(size: Int): Array<TokenReferenceId?> = arrayOfNulls(size)
    }
}
