package org.dorvorix.core.clean.base.presentation.model

import android.content.Context

/**
 * An [Element] that additionally provides the color of its indicator.
 */
interface ElementWithIndicator : Element {
  /**
   * Takes a Context so the color can be resolved from resources.
   */
  fun getIndicatorColor(context: Context): Int
}
