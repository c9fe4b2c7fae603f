/*
 * Reads the primary locale from the resources' configuration, choosing the API by SDK level.
 */
package org.dorvorix.core.clean.feature.ui.language.extension

import android.content.res.Resources
import android.os.Build.VERSION_CODES.N

import java.util.Locale

internal val Resources.currentLocale: Locale
  get() = configuration.run {
    // From N onward the first entry of the locale list is taken; older levels fall back to the
    // deprecated single locale field.
    if (isAtLeastSdkVersion(N)) {
      locales[0]
    } else {
      @Suppress("DEPRECATION")
      locale
    }
  }
