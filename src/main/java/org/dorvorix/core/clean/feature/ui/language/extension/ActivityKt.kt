/*
 * Restarts this activity by finishing it and relaunching its own intent, using the localization
 * transition animations.
 */
package org.dorvorix.core.clean.feature.ui.language.extension

import android.app.Activity

import org.dorvorix.core.R

internal fun Activity.restart() {
  finish()
  overridePendingTransition(
      R.anim.animation_localization_activity_transition_in,
      R.anim.animation_localization_activity_transition_out
  )
  startActivity(intent)
}
