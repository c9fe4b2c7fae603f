/*
 * Binds a navigation row: it shows the model's title and runs the model's navigate action when the
 * row is tapped.
 */
package org.dorvorix.core.clean.feature.ui.consents.recycler

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.consents.model.NavigationPresentation

class NavigationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  val title: TextView = itemView.findViewById(R.id.titleText)

  fun bind(model: NavigationPresentation) {
    title.setText(model.title)
    // Set again on every bind, so a recycled row navigates only for its current model.
    itemView.setOnClickListener {
      model.navigate()
    }
  }
}
