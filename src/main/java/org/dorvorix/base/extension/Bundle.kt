/*
 * Reads a Parcelable by key, using the typed getter on API 33 and later and a safe cast before
 * that, so a mismatch gives null.
 */
package org.dorvorix.base.extension

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

@Suppress("DEPRECATION")
inline fun <reified T> Bundle.parcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelable(key, T::class.java)
    else -> getParcelable<Parcelable>(key) as? T
}
