/*
 * Wraps a PaymentCard with its tokens, holder name, expiry date and extra flags as one Parcelable
 * value. The parcel holds the card's own fields first and then this class's fields, so the Parcel
 * constructor and writeToParcel must keep the same order. This class has its own inControlCpnId,
 * and the parcel carries it apart from the one inside the card. EMPTY builds on PaymentCard.EMPTY
 * as a placeholder.
 */
package org.dorvorix.core.clean.feature.sdk.card.payment.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.emptyDate
import java.util.Date

data class PaymentCardDetails(
    val card: PaymentCard,
    val publicToken: String,
    val primaryToken: String,
    val clientId: Long,
    val inControlCpnId: Long,
    val expirationDate: Date,
    val cardHolderFirstName: String,
    val cardHolderLastName: String,
    val canActivate: Boolean,
    val isNoName: Boolean,
    val isSupervised: Boolean
) : Parcelable {

    /**
     * Reads the card first through PaymentCard.CREATOR because writeToParcel writes it first. Any
     * change in order here would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        card = PaymentCard.CREATOR.createFromParcel(parcel),
        publicToken = parcel.readString()!!,
        primaryToken = parcel.readString()!!,
        clientId = parcel.readLong(),
        inControlCpnId = parcel.readLong(),
        expirationDate = parcel.readSerializable() as Date,
        cardHolderFirstName = parcel.readString()!!,
        cardHolderLastName = parcel.readString()!!,
        canActivate = parcel.readInt() != 0,
        isNoName = parcel.readInt() != 0,
        isSupervised = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Delegates to the card so its fields sit first in the same parcel, with no marker between
        // them and the fields below.
        card.writeToParcel(parcel, flags)
        parcel.writeString(publicToken)
        parcel.writeString(primaryToken)
        parcel.writeLong(clientId)
        parcel.writeLong(inControlCpnId)
        parcel.writeSerializable(expirationDate)
        parcel.writeString(cardHolderFirstName)
        parcel.writeString(cardHolderLastName)
        parcel.writeInt(if (canActivate) 1 else 0)
        parcel.writeInt(if (isNoName) 1 else 0)
        parcel.writeInt(if (isSupervised) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentCardDetails> {
            override fun createFromParcel(parcel: Parcel) = PaymentCardDetails(parcel)

            override fun newArray(size: Int) = arrayOfNulls<PaymentCardDetails?>(size)
        }

        /**
         * isNoName is true here, unlike the other flags, so the placeholder counts as a card
         * without a holder name.
         */
        val EMPTY =
            PaymentCardDetails(
                card = PaymentCard.EMPTY,
                publicToken = String.empty(),
                primaryToken = String.empty(),
                clientId = 0L,
                inControlCpnId = 0L,
                expirationDate = emptyDate(),
                cardHolderFirstName = String.empty(),
                cardHolderLastName = String.empty(),
                canActivate = false,
                isNoName = true,
                isSupervised = false
            )
    }
}
