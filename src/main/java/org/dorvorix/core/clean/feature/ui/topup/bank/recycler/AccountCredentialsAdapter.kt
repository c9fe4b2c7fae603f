/*
 * Shows a list of bank credentials and tracks a single expanded entry. Assigning allCredentials
 * submits that list for diffing. Each row's payment type picks the credentials factory its holder
 * gets. A click on a new row collapses the previously expanded row, if it is on screen, and
 * expands the clicked one; rebinding restores the stored state without animation.
 */
package org.dorvorix.core.clean.feature.ui.topup.bank.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsField
import org.dorvorix.core.clean.feature.ui.topup.bank.model.CredentialsPresentation
import org.dorvorix.core.clean.feature.ui.topup.bank.model.getCredentialsFactory
import org.dorvorix.core.databinding.ItemAccountCredentialsBinding

class AccountCredentialsAdapter(
    private val copyCredentials: (CredentialsField) -> Unit,
    private val shareCredentials: (Map<Int, CredentialsField>) -> Unit,
) : ListAdapter<CredentialsPresentation, ItemViewHolder>(DIFF_CALLBACK) {
    companion object {
        /**
         * Rows are matched by account number, so two entries sharing a number count as the same
         * item; contents are compared with data-class equality.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CredentialsPresentation>() {
            override fun areItemsTheSame(oldItem: CredentialsPresentation, newItem: CredentialsPresentation) =
                oldItem.accountNumber == newItem.accountNumber

            override fun areContentsTheSame(oldItem: CredentialsPresentation, newItem: CredentialsPresentation) =
                oldItem == newItem
        }
    }

    /**
     * Compared by data-class equality, not identity; null means nothing is expanded.
     */
    private var expandedModel: CredentialsPresentation? = null

    private lateinit var recyclerView: RecyclerView
    /**
     * Each assignment goes straight to submitList, so indexes in this list are used as adapter
     * positions.
     */
    var allCredentials: List<CredentialsPresentation> by Delegates.observable(emptyList()) { _, _, newValue ->
        submitList(newValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemAccountCredentialsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val credentialsFactory = viewType.getCredentialsFactory()
        return ItemViewHolder(binding, credentialsFactory)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val model = getItem(position)
        // Recycled holders show the stored state instantly, so scrolling does not replay the
        // animation.
        holder.expand(model == expandedModel, animate = false)
        holder.bind(model, ::onItemClick, copyCredentials, shareCredentials)
    }

    /**
     * For example, paymentType 2L gives view type 2, which onCreateViewHolder maps through
     * getCredentialsFactory.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).paymentType.toInt()
    public override fun getItem(position: Int): CredentialsPresentation = super.getItem(position)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * A click on the already expanded row does nothing, so rows never collapse from their own
     * click.
     */
    private fun onItemClick(holder: ItemViewHolder, model: CredentialsPresentation) {
        if (expandedModel == null) {
            expandClickedItem(holder, model)
        } else if (expandedModel != model) {
            collapsePreviousAndExpandClickedItem(holder, model)
        }
    }

    private fun collapsePreviousAndExpandClickedItem(holder: ItemViewHolder, model: CredentialsPresentation) {
        val credentials = allCredentials
        val existingExpandedPosition = credentials.indexOf(expandedModel!!)
        // A row that is off screen has no holder here.
        val itemViewHolder = recyclerView.findViewHolderForAdapterPosition(existingExpandedPosition)
            ?.let { it as? ItemViewHolder }
        // If no holder was found, the old row's next bind compares against the new expandedModel
        // and shows it collapsed.
        itemViewHolder?.expand(false, animate = true)
        expandClickedItem(holder, model)
    }

    private fun expandClickedItem(holder: ItemViewHolder, model: CredentialsPresentation) {
        holder.expand(true, animate = true)
        // Later binds and clicks read this value to decide which row is open.
        expandedModel = model
    }
}
