/*
 * Loads a payee avatar from a Uri through the shared image loader, choosing the loader call by the
 * kind of view it is given. It also carries the Uri and a size resource through parcels. As a data
 * class, it equals any other UriAvatar with the same Uri and size, and PayeeModel.Data depends on
 * that when it compares avatars.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase

internal data class UriAvatar(
    private val imageUri: Uri?,
    @DimenRes private val sizeRes: Int
) : Avatar {
    /**
     * Reads in the same order writeToParcel writes, the Uri first and then the size. A null Uri is
     * accepted and passed on to the loader as it is.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readInt(),
    )

    override fun loadImage(to: View, @DrawableRes placeHolderRes: Int) {
        // The Uri, placeholder and size go to the loader for both supported view kinds. Views
        // other than an ImageView or the floating-label widget are ignored.
        when (to) {
            is ImageView -> {
                avatarImageLoader.loadImage(
                    imageUri,
                    to,
                    placeHolderRes,
                    sizeRes,
                )
            }
            is FloatingLabelWidgetBase<*, *> -> {
                avatarImageLoader.loadImageAsLeftDrawable(
                    imageUri,
                    to,
                    placeHolderRes,
                    sizeRes,
                )
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageUri, flags)
        parcel.writeInt(sizeRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UriAvatar> {
        override fun createFromParcel(parcel: Parcel): UriAvatar {
            return UriAvatar(parcel)
        }

        override fun newArray(size: Int): Array<UriAvatar?> = arrayOfNulls(size)
    }
}
