package org.dorvorix.core.clean.base.presentation.model

/**
 * To be implemented by all the data (list items) entities, to be safely consumed
 * by a RecyclerView.Adapter.
 */
interface Element {
  /**
   * Tells the adapter which kind of item this is.
   */
  val viewType: Int
}
