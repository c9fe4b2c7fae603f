/*
 * Holds an exchange rate in both directions between two currencies and moves the values through
 * Android Parcels. It also formats the selected direction into a string resource. reverse flips
 * the selected direction only when a reversed rate exists, and toString(context) reads that flag
 * to pick the formatter. Each parcel field is written and read in the same order.
 */
package org.dorvorix.core.clean.feature.ui.view.details.transaction.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import java.util.Locale

import org.dorvorix.core.R

data class RatePresentation(
        val straight: Double?, val reversed: Double?,
        val sourceCurrency: String?, val destinationCurrency: String?
) : Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel; a recreated instance starts unreversed.
     */
    var isReversed = false

    val canBeReversed: Boolean
        get() = reversed != null

    /**
     * A missing reversed rate does not make the rate empty; it only stops reverse from flipping.
     */
    fun isEmpty(): Boolean = straight == null || sourceCurrency.isNullOrEmpty()
            || destinationCurrency.isNullOrEmpty()

    fun toString(context: Context): String = if (isReversed) reversedRate(context)
    else straightRate(context)

    /**
     * The fixed English locale keeps a decimal point whatever the device locale, so 1.23456
     * becomes "1.2346".
     */
    private fun straightRate(context: Context): String =
            context.getString(R.string.exchange_rate, sourceCurrency, destinationCurrency,
                    RATE_PATTERN.format(Locale.ENGLISH, straight))

    private fun reversedRate(context: Context): String =
            context.getString(R.string.exchange_rate, destinationCurrency, sourceCurrency,
                    RATE_PATTERN.format(Locale.ENGLISH, reversed))

    /**
     * Changes and returns this same instance, so every holder of it sees the flip.
     */
    fun reverse(): RatePresentation = apply {
        if (canBeReversed) {
            isReversed = !isReversed
        }
    }

    companion object {
        val EMPTY = RatePresentation(null, null, null, null)
        private const val RATE_PATTERN = "%.4f"

        @JvmField
        val CREATOR: Parcelable.Creator<RatePresentation> = object : Parcelable.Creator<RatePresentation> {
            override fun createFromParcel(source: Parcel): RatePresentation {
                return RatePresentation(
                        if (source.readInt() == 0) null else source.readDouble(),
                        if (source.readInt() == 0) null else source.readDouble(),
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<out RatePresentation?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable rate is preceded by a presence flag (0 = null, 1 = value follows)
        if (straight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(straight)
        }
        if (reversed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(reversed)
        }
        dest.writeString(sourceCurrency)
        dest.writeString(destinationCurrency)
    }
}
