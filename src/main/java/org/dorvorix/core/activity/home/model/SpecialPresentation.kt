/*
 * Banner entry for a TransactionItem list, built from an image URL and a default image resource.
 */
package org.dorvorix.core.activity.home.model

import android.content.Context
import java.util.Date
import org.dorvorix.base.extension.emptyDate
import org.dorvorix.core.R

data class SpecialPresentation(
  val imageUrl     : String,
  val defaultImage : Int) : TransactionItem {

  /**
   * Taken from the data-class hash of imageUrl and defaultImage, so equal banners share an id.
   */
  override var id       : Long    = hashCode().toLong()
  override val viewType : Int     = R.id.rcv_view_type_banner
  override var date     : Date    = emptyDate()

  override fun getIndicatorColor(context: Context): Int = 0
}
