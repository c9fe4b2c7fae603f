/*
 * Models a payment card as a Parcelable value with a type, a state, a network and capability
 * flags. The Parcel constructor and writeToParcel must handle fields in exactly the same order, so
 * change both together. Enums travel through the parcel by name, while each fromName helper maps
 * an outside string to an enum and falls back to NONE. EMPTY is a placeholder that isNotEmpty
 * reports as empty.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.base.extension.empty
import org.dorvorix.paymentcard.domain.model.CardNetwork

data class PaymentCard(
    val id: Long,
    val maskedPan: String,
    val accountId: Long,
    var tokenReferenceId: String,
    val inControlCpnId: Long,
    val type: Type,
    val state: State,
    val network: CardNetwork,
    val canOpen: Boolean = false,
    val canReorder: Boolean = false,
    val canUnblock: Boolean = false,
    val canUnlink: Boolean = false,
    val canLink: Boolean = false
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. readString()!! throws on a null string,
     * and valueOf throws IllegalArgumentException on an unknown enum name.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        maskedPan = parcel.readString()!!,
        accountId = parcel.readLong(),
        tokenReferenceId = parcel.readString()!!,
        inControlCpnId = parcel.readLong(),
        type = Type.valueOf(parcel.readString()!!),
        state = State.valueOf(parcel.readString()!!),
        network = CardNetwork.valueOf(parcel.readString()!!),
        canOpen = parcel.readInt() != 0,
        canReorder = parcel.readInt() != 0,
        canUnblock = parcel.readInt() != 0,
        canUnlink = parcel.readInt() != 0,
        canLink = parcel.readInt() != 0
    )

    enum class Type(val value: String) {
        PLASTIC("CARD_TYPE_PLASTIC"),
        VIRTUAL("CARD_TYPE_VIRTUAL"),
        NONE(String.empty());

        companion object {
            /**
             * Matches on the value code, not the enum name, so "CARD_TYPE_VIRTUAL" gives VIRTUAL
             * while "VIRTUAL" or null gives NONE.
             */
            fun fromName(name: String?) = Type.values().firstOrNull { it.value == name } ?: NONE
        }
    }

    enum class State {
        ACTIVE,
        INACTIVE,
        NONE;

        companion object {
            /**
             * Unlike Type.fromName, this matches the enum name itself, so "ACTIVE" gives ACTIVE
             * and anything unmatched, null included, gives NONE.
             */
            fun fromName(cardState: String?) = values().find { it.name == cardState } ?: NONE
        }
    }

    /**
     * EMPTY has id 0, so it returns false here.
     */
    fun isNotEmpty() = id > 0
    fun isActive() = state == State.ACTIVE
    /**
     * "************1234" gives "#1234", and a PAN shorter than four characters comes back whole
     * after the #.
     */
    fun getPanTail() = if (maskedPan.isNotEmpty()) "#${maskedPan.takeLast(4)}" else ""

    // Parcelable

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(maskedPan)
        parcel.writeLong(accountId)
        parcel.writeString(tokenReferenceId)
        parcel.writeLong(inControlCpnId)
        // Written by name rather than value, to pair with valueOf in the Parcel constructor.
        parcel.writeString(type.name)
        parcel.writeString(state.name)
        parcel.writeString(network.name)
        parcel.writeInt(if (canOpen) 1 else 0)
        parcel.writeInt(if (canReorder) 1 else 0)
        parcel.writeInt(if (canUnblock) 1 else 0)
        parcel.writeInt(if (canUnlink) 1 else 0)
        parcel.writeInt(if (canLink) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentCard> {
            override fun createFromParcel(parcel: Parcel) = PaymentCard(parcel)

            override fun newArray(size: Int) = arrayOfNulls<PaymentCard?>(size)
        }

        val EMPTY =
            PaymentCard(
                id = 0L,
                maskedPan = String.empty(),
                accountId = 0L,
                tokenReferenceId = String.empty(),
                inControlCpnId = 0L,
                type = Type.NONE,
                state = State.NONE,
                network = CardNetwork.NONE,
                canOpen = false,
                canReorder = false,
                canUnblock = false,
                canUnlink = false,
                canLink = false
            )
    }
}
