/*
 * Logs a message under the Sca tag and returns the receiver unchanged.
 */
package org.dorvorix.core.clean.feature.sdk.sca.domain.extension

import android.util.Log
import org.dorvorix.base.extension.debug

internal const val TAG_SCA = "Sca"

/**
 * Returning the receiver lets the call sit inside chained expressions.
 */
internal inline fun <T> T.debugSca(message: String): T {
  debug { Log.d(TAG_SCA, message) }
  return this
}
