package org.dorvorix.ui.navigation

import androidx.fragment.app.Fragment

/**
 * Coordinate your fragments using this interface.
 */
fun interface Coordinator {

  /**
   * @param fragment fragment that started coordination.
   */
  fun coordinate(fragment: Fragment)

  /**
   * Builds a Coordinator from a parameter of type T.
   */
  interface Factory<T> {

    fun create(param: T): Coordinator
  }

  companion object {

    /**
     * Allows writing Coordinator { fragment -> ... } through the companion.
     */
    operator fun invoke(coordinate: (Fragment) -> Unit): Coordinator = object : Coordinator {
      override fun coordinate(fragment: Fragment) {
        coordinate.invoke(fragment)
      }
    }
  }

}
