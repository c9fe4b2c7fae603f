/*
 * Loads a payee avatar from a URL string through the shared image loader, picking the loader call
 * by the kind of target view. It also parcels the URL together with its size resource. Data-class
 * equality on the URL and size lets PayeeModel.Data tell changed avatars apart.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.model

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase

internal data class UrlAvatar(
    private val imageUrl: String?,
    @DimenRes private val sizeRes: Int
) : Avatar {
    /**
     * The read order mirrors writeToParcel: the URL string first, then the size resource. A null
     * URL survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
    )

    override fun loadImage(to: View, @DrawableRes placeHolderRes: Int) {
        // Loading into an ImageView passes only the URL and the placeholder, while the
        // floating-label widget also receives sizeRes. Any other view is skipped.
        when (to) {
            is ImageView -> {
                avatarImageLoader.loadImage(
                    imageUrl,
                    to,
                    placeHolderRes,
                )
            }

            is FloatingLabelWidgetBase<*, *> -> {
                avatarImageLoader.loadImageAsLeftDrawable(
                    imageUrl,
                    to,
                    placeHolderRes,
                    sizeRes,
                )
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeInt(sizeRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UrlAvatar> {
        override fun createFromParcel(parcel: Parcel): UrlAvatar {
            return UrlAvatar(parcel)
        }

        override fun newArray(size: Int): Array<UrlAvatar?> = arrayOfNulls(size)
    }
}
