/*
 * Tile entry for a list of TransactionItem rows, with a fixed tile view type and empty date.
 */
package org.dorvorix.core.activity.home.model

import android.content.Context
import java.util.Date
import org.dorvorix.base.extension.empty
import org.dorvorix.base.extension.emptyDate
import org.dorvorix.core.R

data class HomeMessagePresentation(
  var reqTypeId     : Long    = 0L,
  var shortName     : String  = String.empty(),
  var priority      : Long    = 0L,
  var imageRes      : Int     = 0,
  var tileId        : Long    = 0L) : TransactionItem {

  /**
   * Copied from tileId only at construction, so later tileId changes leave id as it was.
   */
  override var id             : Long    = tileId
  override val viewType       : Int     = R.id.rcv_view_tile
  override var date           : Date    = emptyDate()

  override fun getIndicatorColor(context: Context): Int = 0
}
