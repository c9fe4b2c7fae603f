/*
 * Reads a Parcelable extra by key, using the class-typed getter on API 33 and later.
 */
package org.dorvorix.base.extension

import android.content.Intent
import android.os.Build
import android.os.Parcelable

@Suppress("DEPRECATION")
inline fun <reified T: Parcelable> Intent.getParcelable(key: String): T? = when {
    Build.VERSION.SDK_INT >= 33 -> getParcelableExtra(key, T::class.java)
    else -> getParcelableExtra(key)
}
