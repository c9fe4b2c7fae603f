/*
 * Pairs an amount in minor units with a Currency and writes four values to a Parcel: the amount,
 * code, id and symbol. createFromParcel reads them back in that same order and rebuilds the
 * Currency, so any change to one side must be mirrored on the other.
 */
package org.dorvorix.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The legacy amount model: an amount in coins (minor units) and its currency. The empty amount
 * has no currency code.
 */
class CurrencyAmount(
    var amount: Long,
    var currency: Currency
) : Parcelable {

    val currencySymbol: String
        get() = currency.symbol.orEmpty()

    /**
     * Only the currency code is checked, so a zero amount with code "EUR" counts as not empty.
     */
    fun isNotEmpty(): Boolean = currency.code.isNotEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(amount)
        parcel.writeString(currency.code)
        parcel.writeLong(currency.id)
        parcel.writeString(currency.symbol)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmStatic
        fun empty(): CurrencyAmount = CurrencyAmount(0, Currency(""))

        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrencyAmount> {
            override fun createFromParcel(parcel: Parcel): CurrencyAmount {
                val amount = parcel.readLong()
                // A null code read back becomes the empty code, which gives the currency of
                // empty().
                val currency = Currency(parcel.readString().orEmpty()).apply {
                    id = parcel.readLong()
                    symbol = parcel.readString()
                }
                return CurrencyAmount(amount, currency)
            }

            override fun newArray(size: Int): Array<CurrencyAmount?> = arrayOfNulls(size)
        }
    }
}
