/*
 * Models the rows of a payee list, which are either a real payee or a loading placeholder. Both
 * kinds are parcelable and act as list Elements. areTheSame decides whether two rows stand for the
 * same item, and areContentsTheSame decides whether that item's shown content is unchanged. Data
 * matches by id for identity but by its display fields for content, while Loading matches only
 * itself.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.model

import android.os.Parcel
import android.os.Parcelable

import org.dorvorix.base.extension.empty
import org.dorvorix.core.R
import org.dorvorix.core.clean.base.presentation.model.Element

sealed interface PayeeModel : Element, Parcelable {
    val id: String
    val name: String

    fun areTheSame(other: PayeeModel): Boolean
    fun areContentsTheSame(other: PayeeModel): Boolean

    class Data(
        override val id: String,
        override val name: String = String.empty(),
        val formattedPhone: String = String.empty(),
        val avatar: Avatar = EmptyAvatar,
        val smallAvatar: Avatar = EmptyAvatar,
        val isValid: Boolean = true,
        override val viewType: Int,
    ) : PayeeModel {
        /**
         * Compares ids, so a payee whose details change is still the same item.
         */
        override fun areTheSame(other: PayeeModel) = other is Data && id == other.id

        /**
         * This relies on the equals below, which ignores id and viewType. Two rows that differ
         * only in viewType therefore count as having the same contents.
         */
        override fun areContentsTheSame(other: PayeeModel) = this == other

        /**
         * The string form of a payee is its display name alone.
         */
        override fun toString(): String {
            return name
        }

        // id and viewType are not part of equality
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Rejects null and any object that is not a Data before the cast below.
            if (javaClass != other?.javaClass) return false

            other as Data

            if (name != other.name) return false
            if (formattedPhone != other.formattedPhone) return false
            // Avatars compare by their own equals: data-class fields for UriAvatar and UrlAvatar,
            // and identity for EmptyAvatar.
            if (avatar != other.avatar) return false
            if (smallAvatar != other.smallAvatar) return false
            return isValid == other.isValid
        }

        /**
         * The hash is built from name, formattedPhone, isValid and avatar with the usual 31
         * multiplier. Each of these is also compared in equals, so equal objects get equal hashes.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + formattedPhone.hashCode()
            result = 31 * result + isValid.hashCode()
            result = 31 * result + avatar.hashCode()
            return result
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here must match createFromParcel exactly, because a Parcel is read back
         * in the order it was written. isValid is stored as the int 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(formattedPhone)
            parcel.writeParcelable(avatar, flags)
            parcel.writeParcelable(smallAvatar, flags)
            parcel.writeInt(if (isValid) 1 else 0)
            parcel.writeInt(viewType)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * Each !! throws a NullPointerException if a value read back is null. The Data class
             * loader is passed so the parcel can rebuild the concrete Avatar classes from this
             * package.
             */
            override fun createFromParcel(parcel: Parcel) = Data(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                formattedPhone = parcel.readString()!!,
                avatar = parcel.readParcelable(Data::class.java.classLoader)!!,
                smallAvatar = parcel.readParcelable(Data::class.java.classLoader)!!,
                isValid = parcel.readInt() != 0,
                viewType = parcel.readInt(),
            )

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    object Loading : PayeeModel {
        override val id = String.empty()
        override val name: String = String.empty()
        override val viewType = R.id.rcv_view_type_loading

        /**
         * Loading is a single object, so any two Loading rows are the same item and always have
         * the same contents.
         */
        override fun areTheSame(other: PayeeModel): Boolean = other is Loading

        override fun areContentsTheSame(other: PayeeModel): Boolean = other is Loading

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                // Consumes the marker int written by writeToParcel so the parcel's read position
                // stays in step with what was written.
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes one marker int, which the matching createFromParcel reads back and discards.
            parcel.writeInt(1)
        }
    }
}
