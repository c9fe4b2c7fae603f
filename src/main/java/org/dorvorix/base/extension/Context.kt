/*
 * Context helpers that resolve theme attributes to drawables, colors and pixel sizes, open URLs
 * and the dialer through implicit Intents, read strings with a fallback, and convert dp values or
 * dimension resources to pixels.
 */
package org.dorvorix.base.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import kotlin.math.floor

fun Context.getAttributeDrawable(attributeId: Int): Drawable? {
    val typedValue = TypedValue()
    theme.resolveAttribute(attributeId, typedValue, true)
    return ContextCompat.getDrawable(this, typedValue.resourceId)
}

/**
 * Returns the resource id the attribute points at, not a color; getAttributeColor passes it to
 * ContextCompat.getColor to get the color value.
 */
fun Context.resolveAttributeColor(attributeId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attributeId, typedValue, true)
    return typedValue.resourceId
}

fun Context.getAttributeColor(attributeId: Int): Int =
    ContextCompat.getColor(this, resolveAttributeColor(attributeId))

fun Context.getAttributeDimensionPixel(attributeId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attributeId, typedValue, true)
    return resources.getDimensionPixelSize(typedValue.resourceId)
}

fun Context.redirectToUrl(url: String?, defaultUrl: String) {
    try {
        when (url) {
            // A null url is thrown as NullPointerException so that it shares the defaultUrl
            // fallback below.
            null -> throw NullPointerException()
            else -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
            )
        }
    } catch (exception: Exception) {
        // A null url or no matching app opens defaultUrl instead, and if that start also fails its
        // exception propagates; any other exception is rethrown unchanged.
        when (exception) {
            is ActivityNotFoundException, is NullPointerException -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(defaultUrl)
                )
            )

            else -> throw exception
        }
    }
}

fun Context.redirectToPhone(phone: String?) {
    // Null or empty numbers start nothing.
    if (phone.isNullOrEmpty()) return
    startActivity(
        Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:$phone")
        )
    )
}

fun Context.safeGetString(@StringRes resId: Int, default: String = String.empty()): String {
    return try {
        this.getString(resId)
    } catch (exception: Exception) {
        // A missing resource or a NullPointerException yields default; other failures propagate.
        when (exception) {
            is NullPointerException, is Resources.NotFoundException ->
                default

            else ->
                throw exception
        }
    }
}

fun Context.getDimension(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

/**
 * Rounds down: 10dp at density 1.5 gives 15, and 3.5dp at density 1.5 is 5.25, which gives 5.
 */
fun Context.dpToPixels(sizeInDp: Float): Int =
    floor(sizeInDp * resources.displayMetrics.density).toInt()

fun Context.getDimensionPX(@DimenRes dimenRes: Int): Int =
    resources.getDimensionPixelSize(dimenRes)
