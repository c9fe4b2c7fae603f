/*
 * Tells whether the running device's API level is the given version or later.
 */
package org.dorvorix.core.clean.feature.ui.language.extension

import android.os.Build

internal fun isAtLeastSdkVersion(version: Int): Boolean = Build.VERSION.SDK_INT >= version
