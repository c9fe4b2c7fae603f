package org.dorvorix.core.model

import android.os.Parcel
import android.os.Parcelable
import org.dorvorix.core.model.enums.FxFixedSide
import org.dorvorix.core.model.enums.TransactionStatus

/**
 * The legacy face-to-face payment model, filled field by field as the payment goes on and kept in
 * the request screen's saved state: the amount the payee gets and the fee, the source account,
 * the payee's name, the rates and the fixed side, whether the funds suffice, the QR code and the
 * status. Every field may be unset.
 */
class FaceToFaceModel() : Parcelable {

    var destCurrencyAmount: CurrencyAmount? = null
    var feeCurrencyAmount: CurrencyAmount? = null
    var sourceAccount: Account? = null
    var destName: String? = null
    var fxRate: Double? = null
    var reverseFxRate: Double? = null
    var isFxRateChanged: Boolean? = null
    var fxFixedSide: FxFixedSide? = null
    var isEnoughFunds: Boolean? = null
    var isFeeEnoughFunds: Boolean? = null
    var qrCodeValue: String? = null
    var status: TransactionStatus? = null

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this() {
        destCurrencyAmount = parcel.readParcelable(CurrencyAmount::class.java.classLoader)
        feeCurrencyAmount = parcel.readParcelable(CurrencyAmount::class.java.classLoader)
        sourceAccount = parcel.readParcelable(Account::class.java.classLoader)
        destName = parcel.readString()
        fxRate = parcel.readValue(Double::class.java.classLoader) as Double?
        reverseFxRate = parcel.readValue(Double::class.java.classLoader) as Double?
        isFxRateChanged = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        fxFixedSide = parcel.readString()?.let { FxFixedSide.valueOf(it) }
        isEnoughFunds = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        isFeeEnoughFunds = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        qrCodeValue = parcel.readString()
        status = parcel.readString()?.let { TransactionStatus.valueOf(it) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(destCurrencyAmount, flags)
        parcel.writeParcelable(feeCurrencyAmount, flags)
        parcel.writeParcelable(sourceAccount, flags)
        parcel.writeString(destName)
        parcel.writeValue(fxRate)
        parcel.writeValue(reverseFxRate)
        parcel.writeValue(isFxRateChanged)
        parcel.writeString(fxFixedSide?.name)
        parcel.writeValue(isEnoughFunds)
        parcel.writeValue(isFeeEnoughFunds)
        parcel.writeString(qrCodeValue)
        parcel.writeString(status?.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FaceToFaceModel> {
            override fun createFromParcel(parcel: Parcel): FaceToFaceModel = FaceToFaceModel(parcel)

            override fun newArray(size: Int): Array<FaceToFaceModel?> = arrayOfNulls(size)
        }
    }
}
