/*
 * Supplies the avatar used when a payee has no image. It shows only the placeholder and is
 * parceled as a single shared instance that carries no data.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.model

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import org.dorvorix.widget.floatinglabel.FloatingLabelWidgetBase

internal object EmptyAvatar : Avatar {
    override fun loadImage(to: View, @DrawableRes placeHolderRes: Int) {
        // An ImageView gets the placeholder directly, and the floating-label widget gets it as its
        // left drawable. Any other view is left untouched.
        when (to) {
            is ImageView -> {
                to.setImageResource(placeHolderRes)
            }
            is FloatingLabelWidgetBase<*, *> -> {
                to.setLeftDrawable(
                    ContextCompat.getDrawable(to.context, placeHolderRes)
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing is written, so createFromParcel reads nothing and hands back the same object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        //nothing to be done here
    }

    /**
     * Identity is enough, because this object is the only EmptyAvatar instance.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptyAvatar> = object : Parcelable.Creator<EmptyAvatar> {
        override fun createFromParcel(parcel: Parcel): EmptyAvatar {
            return EmptyAvatar
        }

        override fun newArray(size: Int): Array<EmptyAvatar?> {
            return arrayOfNulls(size)
        }
    }
}
