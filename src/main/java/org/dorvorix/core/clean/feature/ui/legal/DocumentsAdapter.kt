/*
 * Shows legal documents as a RecyclerView list of checkboxes and reports each toggle to a
 * callback. submitList diffs the current list against a new one off the main thread, dispatches
 * the changes, then swaps in the new list. DocumentDiffCallback reads the adapter's documents as
 * the old list, so the swap must come after the diff.
 */
package org.dorvorix.core.clean.feature.ui.legal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorvorix.core.clean.feature.ui.legal.model.DocumentPresentation
import org.dorvorix.core.databinding.ItemLegalDocumentBinding

class DocumentsAdapter(
    private var documents: List<DocumentPresentation> = emptyList(),
    private val listener: (DocumentPresentation) -> Unit
) : RecyclerView.Adapter<DocumentsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLegalDocumentBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(documents[position], listener)
    }

    override fun getItemCount() = documents.size

    /**
     * A null list is treated as empty, so every row is removed. Call this from the main thread,
     * because dispatchUpdatesTo notifies the adapter on the caller's context.
     */
    suspend fun submitList(list: List<DocumentPresentation>?) {
        val newList = list ?: emptyList()
        val diffResult = withContext(Dispatchers.Default) {
            DiffUtil.calculateDiff(DocumentDiffCallback(newList))
        }
        diffResult.dispatchUpdatesTo(this)
        // This is assigned only after the diff, because the diff callback reads documents as the
        // old list.
        documents = newList
    }

    inner class ViewHolder(private val binding: ItemLegalDocumentBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(document: DocumentPresentation, listener: (DocumentPresentation) -> Unit) {
            binding.checkBox.text = document.toString(binding.checkBox.context)

            // Replace previous listener with a no-op before setting checked to avoid unwanted callbacks
            binding.checkBox.setOnCheckedChangeListener { _, _ -> }
            binding.checkBox.isChecked = document.isSelected

            // The callback receives the bound document, not the new checked state, so the caller
            // must work out the toggled value.
            binding.checkBox.setOnCheckedChangeListener { _, _ ->
                listener(document)
            }
        }
    }

    inner class DocumentDiffCallback(private val newList: List<DocumentPresentation>): DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return documents.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are matched by type alone, so two entries with the same type count as the same
            // row.
            return documents[oldItemPosition].type == newList[newItemPosition].type
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only isSelected is compared. For example, type A going from unselected to selected
            // rebinds that row, but a change to other fields does not.
            return documents[oldItemPosition].isSelected == newList[newItemPosition].isSelected
        }
    }
}
