package org.dorvorix.core.gcm.util

import android.app.PendingIntent
import android.os.Build

/**
 * PendingIntent flags with FLAG_IMMUTABLE added where the platform knows it; from Android 12 a
 * PendingIntent must state its mutability.
 */
fun addFlags(flags: Int): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
