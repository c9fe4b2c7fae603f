package org.dorvorix.core.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.core.model.enums.FxFixedSide

/**
 * The legacy DIP transfer model, filled field by field and handed to the send and request screens
 * in an intent: the recipient, the amount the recipient gets, the source account with the source
 * accounts offered, the side whose amount is fixed and the note. Every field may be unset.
 */
class DipTransferModel() : DipPaymentModelBase(), Parcelable {

    var contactData: ContactData? = null
    var destCurrencyAmount: CurrencyAmount? = null
    var sourceAccount: Account? = null
    var calculatedSourceAccounts: List<CalculatedSourceAccount>? = null
    var fxFixedSide: FxFixedSide? = null

    /**
     * Reads the fields in the order writeToParcel writes them. A recipient comes back as a plain
     * ContactData, whatever its class was when written.
     */
    private constructor(parcel: Parcel) : this() {
        if (parcel.readInt() == 1) {
            contactData = ContactData(
                parcel.readString(),
                parcel.readParcelable(Uri::class.java.classLoader),
                parcel.readString(),
                parcel.readInt()
            ).apply { iconVisibility = parcel.readInt() == 1 }
        }
        destCurrencyAmount = parcel.readParcelable(CurrencyAmount::class.java.classLoader)
        sourceAccount = parcel.readParcelable(Account::class.java.classLoader)
        calculatedSourceAccounts = parcel.createTypedArrayList(CalculatedSourceAccount.CREATOR)
        fxFixedSide = parcel.readString()?.let { FxFixedSide.valueOf(it) }
        paymentNote = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val contact = contactData
        parcel.writeInt(if (contact == null) 0 else 1)
        if (contact != null) {
            parcel.writeString(contact.name)
            parcel.writeParcelable(contact.photoUri, flags)
            parcel.writeString(contact.phoneNumber)
            parcel.writeInt(contact.thumbnailSize)
            parcel.writeInt(if (contact.iconVisibility) 1 else 0)
        }
        parcel.writeParcelable(destCurrencyAmount, flags)
        parcel.writeParcelable(sourceAccount, flags)
        parcel.writeTypedList(calculatedSourceAccounts)
        parcel.writeString(fxFixedSide?.name)
        parcel.writeString(paymentNote)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DipTransferModel> {
            override fun createFromParcel(parcel: Parcel): DipTransferModel = DipTransferModel(parcel)

            override fun newArray(size: Int): Array<DipTransferModel?> = arrayOfNulls(size)
        }
    }
}
