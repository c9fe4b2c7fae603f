/*
 * A transaction row for the TransactionItem list that Android can pass between components as a
 * Parcelable. The parcel constructor and writeToParcel must handle all twelve fields in the same
 * order, and EMPTY supplies one shared blank instance.
 */
package org.dorvorix.core.activity.home.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.model.CurrencyAmount
import org.dorvorix.core.model.enums.FinancialType
import org.dorvorix.core.utils.AndroidUtils

data class TransactionPresentation(
  override var id                 : Long,
  var time                        : String,
  override var date               : Date,
  var status                      : String,
  var statusIconResId             : Int,
  var type                        : String,
  var typeId                      : Long,
  var currencyAmount              : CurrencyAmount,
  var financialType               : FinancialType,
  var fullName                    : String,
  var feeCurrencyAmount           : CurrencyAmount,
  val detailsReference            : String) : TransactionItem, Parcelable {

  override val viewType : Int = R.id.rcv_view_type_transaction

  override fun getIndicatorColor(context: Context): Int {
    // Resolves a theme attribute for the given context: CREDIT uses the credit color, and every
    // other type, NONE included, uses the debit color.
    return AndroidUtils.resolveThemeColor(context, if (isIncome) R.attr.colorAmountCredit else R.attr.colorAmountDebit)
  }

  private val isIncome get() = financialType == FinancialType.CREDIT

  /**
   * Reads fields in exactly the order writeToParcel writes them; each !! throws
   * NullPointerException if a string or amount comes back null.
   */
  constructor(parcel: Parcel) : this(
    parcel.readLong(),
    parcel.readString()!!,
    parcel.readSerializable() as Date,
    parcel.readString()!!,
    parcel.readInt(),
    parcel.readString()!!,
    parcel.readLong(),
    parcel.readParcelable<CurrencyAmount>(TransactionPresentation::class.java.classLoader)!!,
    FinancialType.valueOf(parcel.readString()!!),
    parcel.readString()!!,
    parcel.readParcelable<CurrencyAmount>(TransactionPresentation::class.java.classLoader)!!,
    parcel.readString()!!
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(time)
    parcel.writeSerializable(date)
    parcel.writeString(status)
    parcel.writeInt(statusIconResId)
    parcel.writeString(type)
    parcel.writeLong(typeId)
    parcel.writeParcelable(currencyAmount, flags)
    // Stored by name; the constructor maps it back with valueOf, which throws if no constant has
    // that name.
    parcel.writeString(financialType.name)
    parcel.writeString(fullName)
    parcel.writeParcelable(feeCurrencyAmount, flags)
    parcel.writeString(detailsReference)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    // Shared placeholder instance, created on first access
    val EMPTY by lazy {
      // The Date is fixed at first access, and since the properties are var, changing them changes
      // the one instance all callers share.
      TransactionPresentation(0, String.empty(), Date(), String.empty(), 0, String.empty(), 0,
        CurrencyAmount.empty(), FinancialType.NONE, String.empty(), CurrencyAmount.empty(), String.empty())
    }

    /**
     * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism requires.
     */
    @JvmField
    val CREATOR = object : Parcelable.Creator<TransactionPresentation> {
      override fun createFromParcel(parcel: Parcel): TransactionPresentation {
        return TransactionPresentation(parcel)
      }

      override fun newArray(size: Int): Array<TransactionPresentation?> {
        return arrayOfNulls(size)
      }
    }
  }
}
