/*
 * Declares how an image is drawn into a view, with a drawable resource as the placeholder.
 */
package org.dorvorix.core.clean.feature.ui.payment.dip.model

import android.view.View

import androidx.annotation.DrawableRes

interface CanLoadImage {
    fun loadImage(to: View, @DrawableRes placeHolderRes: Int)
}
