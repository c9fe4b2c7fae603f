package org.dorvorix.core.activity.home.theme

import androidx.annotation.StringRes
import org.dorvorix.core.R

/**
 * The order is the order of the choices in the theme dialog, which selects by ordinal.
 */
enum class NightMode(@StringRes val nameResId: Int) {
    LIGHT_MODE(R.string.theme_light),
    DARK_MODE(R.string.theme_dark),
    DEFAULT_MODE(R.string.theme_system_default)
}
