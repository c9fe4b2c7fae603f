/*
 * Carries a language's id, name and code between Android components as a Parcelable, writing and
 * reading the three fields in one fixed order.
 */
package org.dorvorix.core.clean.feature.ui.language.model

import android.os.Parcel
import android.os.Parcelable

data class LanguagePresentation(val id: Long, val name: String, val code: String) :
    Parcelable {

  /**
   * The order id, name, code must match the reads in createFromParcel, or fields come back
   * shifted.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeLong(id)
      writeString(name)
      writeString(code)
    }
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LanguagePresentation> = object : Parcelable.Creator<LanguagePresentation> {
      // The non-null assertions rely on name and code never being written as null, which their
      // non-null types ensure.
      override fun createFromParcel(parcel: Parcel) = LanguagePresentation(parcel.readLong(),
          parcel.readString()!!,
          parcel.readString()!!)

      override fun newArray(size: Int): Array<LanguagePresentation?> = arrayOfNulls(size)
    }
  }
}
