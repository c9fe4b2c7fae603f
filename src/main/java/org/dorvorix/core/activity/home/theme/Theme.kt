/*
 * Stores the user's day/night theme choice as a NightMode name in the default shared preferences,
 * maps a NightMode to an AppCompat night mode, and reports it to analytics. Reading and saving are
 * separate from applyTheme, so callers fetch or store the choice and then apply it themselves.
 */
package org.dorvorix.core.activity.home.theme

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode
import androidx.preference.PreferenceManager
import java.util.Locale
import org.dorvorix.base.extension.koin.getKoin
import org.dorvorix.core.activity.home.theme.NightMode.DARK_MODE
import org.dorvorix.core.activity.home.theme.NightMode.DEFAULT_MODE
import org.dorvorix.core.activity.home.theme.NightMode.LIGHT_MODE
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsFacade
import org.dorvorix.core.clean.feature.sdk.analytics.AnalyticsUserProperties.COHORT_THEME

fun applyTheme(mode: NightMode) {
    setDefaultNightMode(
        when (mode) {
            LIGHT_MODE -> MODE_NIGHT_NO
            DARK_MODE -> MODE_NIGHT_YES
            // Follows the system setting on Q and later, switches with battery saver from M to P,
            // and stays dark below M.
            DEFAULT_MODE -> when {
                SDK_INT >= Build.VERSION_CODES.Q -> MODE_NIGHT_FOLLOW_SYSTEM
                SDK_INT >= Build.VERSION_CODES.M -> MODE_NIGHT_AUTO_BATTERY
                else -> MODE_NIGHT_YES
            }
        }
    )
}

private const val KEY_PREFERENCE_THEME = "themePreference"

fun identifyUserAnalyticsCohortTheme(mode: NightMode) {
    // Sends the lower-cased enum name, e.g. DARK_MODE becomes dark_mode, through an
    // AnalyticsFacade fetched from Koin on each call.
    getKoin().get<AnalyticsFacade>().identify(COHORT_THEME.property to mode.name.toLowerCase(Locale.getDefault()))
}


/**
 * Get the currently chosen theme from the application preferences
 */
fun getPreferredTheme(context: Context): NightMode {
    val stringValue = PreferenceManager.getDefaultSharedPreferences(context).getString(
        KEY_PREFERENCE_THEME,
        DARK_MODE.name
    )
    // With nothing saved this yields DARK_MODE; a stored name that matches no NightMode constant
    // makes valueOf throw.
    return NightMode.valueOf(stringValue!!)
}

/**
 * Saves the chosen theme mode for the application in shared preferences
 */
fun putPreferredTheme(context: Context, mode: NightMode) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    val editor: SharedPreferences.Editor = preferences.edit()
    // apply writes to disk in the background, yet a following getPreferredTheme already sees the
    // new value.
    editor.putString(KEY_PREFERENCE_THEME, mode.name).apply()
}
