/*
 * Holds the values a transaction details screen displays and carries them through an Android
 * Parcel with hand-written serialization. writeToParcel writes each field in declaration order,
 * and CREATOR.createFromParcel reads them back in that same order. Nested types write and read
 * themselves inline in the same parcel. EMPTY provides a blank placeholder instance.
 */
package org.dorvorix.core.clean.feature.ui.view.details.transaction.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.extension.currencyIcons
import org.dorvorix.core.clean.base.extension.find
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.FinancialType
import org.dorvorix.core.clean.feature.sdk.amount.domain.model.TransactionType

data class TransactionDetailsPresentation(
    val cardName: String,
    val itemId: Long,
    val type: String,
    val sentAmount: String,
    val financialType: FinancialType,
    val transactionType: TransactionType,
    val isFeeTransaction: Boolean,
    val absoluteAmount: String,
    val accountName: String,
    val currencyIcon: Int,
    val maskedPan: String,
    val cardNetworkIcon: Int,
    val exchangeRate: RatePresentation,
    val paymentFee: FeePresentation,
    val conversionFee: FeePresentation,
    val ecbMarkup: String,
    val hasReceipt: Boolean
) : Parcelable {

    /**
     * The write order here must match the argument order in createFromParcel exactly. If a field
     * is added or moved in only one of them, every later read lands on the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(cardName)
            writeLong(itemId)
            writeString(type)
            writeString(sentAmount)
            // The enum is stored by its name and restored with valueOf, so renaming a
            // FinancialType constant makes older parcels throw IllegalArgumentException when read.
            writeString(financialType.name)
            transactionType.writeToParcel(parcel, flags)
            // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isFeeTransaction) 1 else 0)
            writeString(absoluteAmount)
            writeString(accountName)
            writeInt(currencyIcon)
            writeString(maskedPan)
            writeInt(cardNetworkIcon)
            // Each nested object writes its fields directly after the previous field. paymentFee
            // comes before conversionFee, which matches the two FeePresentation.CREATOR reads in
            // that order.
            exchangeRate.writeToParcel(parcel, flags)
            paymentFee.writeToParcel(parcel, flags)
            conversionFee.writeToParcel(parcel, flags)
            writeString(ecbMarkup)
            writeInt(if (hasReceipt) 1 else 0)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransactionDetailsPresentation> {
            // Each string read uses !!, so a null string in the parcel throws
            // NullPointerException. The writer only writes the non-null String fields.
            override fun createFromParcel(parcel: Parcel): TransactionDetailsPresentation {
                return TransactionDetailsPresentation(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    FinancialType.valueOf(parcel.readString()!!),
                    parcelableCreator<TransactionType>().createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    RatePresentation.CREATOR.createFromParcel(parcel),
                    FeePresentation.CREATOR.createFromParcel(parcel),
                    FeePresentation.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            // Returns a null-filled array of the requested size, as Parcelable.Creator requires
            // for array unmarshalling.
            override fun newArray(size: Int): Array<TransactionDetailsPresentation?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Built once when the companion object initializes. It uses empty strings, a zero id, the
         * NONE and EMPTY types, and the unknown-card drawable as the network icon.
         */
        val EMPTY: TransactionDetailsPresentation = TransactionDetailsPresentation(
            cardName = String.empty(),
            itemId = 0,
            type = String.empty(),
            sentAmount = String.empty(),
            financialType = FinancialType.NONE,
            transactionType = TransactionType.EMPTY,
            isFeeTransaction = false,
            absoluteAmount = String.empty(),
            accountName = String.empty(),
            currencyIcon = currencyIcons.find(0),
            maskedPan = String.empty(),
            cardNetworkIcon = R.drawable.ic_unknown_card,
            exchangeRate = RatePresentation.EMPTY,
            paymentFee = FeePresentation.EMPTY,
            conversionFee = FeePresentation.EMPTY,
            ecbMarkup = String.empty(),
            hasReceipt = false
        )
    }
}
