/*
 * Shows consent rows followed by navigation rows in one diff-based list, with at most one consent
 * expanded. Setting either list resubmits both together, consents first. Binding restores each
 * row's expanded state from expandedModel. Taps go through onItemClick, which collapses the
 * previous row, then expands and scrolls to the tapped one. The RecyclerView reference is stored
 * on attachment, so taps need the adapter to be attached first.
 */
package org.dorvorix.core.clean.feature.ui.consents.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates
import org.dorvorix.base.extension.inflate
import org.dorvorix.core.R
import org.dorvorix.core.clean.feature.ui.consents.model.ConsentPresentation
import org.dorvorix.core.clean.feature.ui.consents.model.ItemPresentation
import org.dorvorix.core.clean.feature.ui.consents.model.NavigationPresentation

internal class ConsentsAdapter(
  private val consentAgreementListener: (ConsentPresentation) -> Unit
) :
  ListAdapter<ItemPresentation, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

  /**
   * Consents always come before navigation in the submitted list, so an index into consents equals
   * the adapter position; for example, consents [A, B] and navigation [N] give [A, B, N], with B
   * at position 1.
   */
  var consents: List<ConsentPresentation> by Delegates.observable(listOf()) { _, _, newConsents ->
    // Expand the consent right away when it is the only one
    if (newConsents.size == 1) {
      expandedModel = newConsents.first()
    }
    submitList(newConsents + navigation)
  }

  var navigation: List<NavigationPresentation> by Delegates.observable(listOf()) { _, _, newNav ->
    submitList(consents + newNav)
  }

  /**
   * Holds the one expanded consent; rows are matched to it with isTheSameAs, both when binding and
   * when searching for its position.
   */
  var expandedModel: ConsentPresentation? = null
  private lateinit var recyclerView: RecyclerView

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == R.id.rcv_view_type_consent) {
      ConsentViewHolder(parent.inflate(R.layout.item_consent))
    } else {
      NavigationViewHolder(parent.inflate(R.layout.item_navigate_to))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is ConsentViewHolder) {
      val currentItem = getItem(position) as ConsentPresentation

      holder.apply {
        // Recycled holders are reset without animation, so a row scrolled back into view shows the
        // state recorded in expandedModel.
        expand(
          expanded = currentItem.isTheSameAs(expandedModel),
          animate = false
        )
        bind(
          model = currentItem,
          clickListener = this@ConsentsAdapter::onItemClick,
          checkChangedListener = {
            val currentPosition = adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@bind
            val consent = getItem(currentPosition) as ConsentPresentation
            consent.isAgreed = it
            consentAgreementListener(consent)
          }
        )
      }
    } else if (holder is NavigationViewHolder) {
      val currentItem = getItem(position) as NavigationPresentation
      holder.bind(currentItem)
    }
  }

  override fun getItemViewType(position: Int): Int {
    val currentItem = getItem(position)
    return currentItem.viewType
  }

  internal fun onItemClick(holder: ConsentViewHolder, model: ConsentPresentation) {
    // if nothing is expanded yet
    if (expandedModel == null) {
      expandClickedItem(holder, model)
    } else if (expandedModel != model) {
      collapsePreviousAndExpandClickedItem(holder, model)
    }
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    this.recyclerView = recyclerView
  }

  private fun collapsePreviousAndExpandClickedItem(holder: ConsentViewHolder, model: ConsentPresentation) {
    val index = consents.indexOfFirst { it.isTheSameAs(expandedModel) }
    (recyclerView.findViewHolderForAdapterPosition(index) as? ConsentViewHolder)?.expand(false, true)
    expandClickedItem(holder, model)
  }

  private fun expandClickedItem(holder: ConsentViewHolder, model: ConsentPresentation) {
    holder.expand(true, true)
    expandedModel = model
    // Scrolls to the newly expanded consent so its content comes into view.
    recyclerView.smoothScrollToPosition(consents.indexOfFirst { it.isTheSameAs(expandedModel) })
  }

  companion object {
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ItemPresentation>() {
      override fun areItemsTheSame(
        oldItem: ItemPresentation,
        newItem: ItemPresentation
      ): Boolean {
        return oldItem.isTheSameAs(newItem)
      }

      override fun areContentsTheSame(
        oldItem: ItemPresentation,
        newItem: ItemPresentation
      ): Boolean {
        return oldItem.areContentsTheSameWith(newItem)
      }
    }
  }
}
