/*
 * Shows statement months as checkboxes in a RecyclerView and passes each toggle to the listener.
 * submitList diffs the new list off the main thread, dispatches the row changes, then swaps it
 * into the months field. The inner diff callback treats that field as the old list, and each
 * ViewHolder writes the toggled state back into its MonthPresentation.
 */
package org.dorvorix.core.clean.feature.ui.statements

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.dorvorix.core.clean.feature.ui.statements.model.MonthPresentation
import org.dorvorix.core.databinding.ItemStatementMonthBinding

class MonthsAdapter(
    private var months: List<MonthPresentation> = emptyList(),
    private val listener: (MonthPresentation) -> Unit
) : RecyclerView.Adapter<MonthsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(ItemStatementMonthBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(months[position], listener)
    }

    override fun getItemCount(): Int {
        return months.size
    }

    /**
     * Must be called from a coroutine; a null list becomes empty, so every row is removed.
     */
    suspend fun submitList(list: List<MonthPresentation>?) {
        val new = list.orEmpty()
        // The diff runs on Dispatchers.Default, while dispatchUpdatesTo runs back in the caller's
        // context.
        val diffResult = withContext(Dispatchers.Default){
            DiffUtil.calculateDiff(MonthsDiffCallback(new))
        }
        diffResult.dispatchUpdatesTo(this)
        months = new
    }

    /**
     * Inner so it can read the adapter's months field as the old list.
     */
    inner class MonthsDiffCallback(private val new: List<MonthPresentation>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = months.size

        override fun getNewListSize(): Int = new.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return months[oldItemPosition].year == new[newItemPosition].year && months[oldItemPosition].month == new[newItemPosition].month
        }

        /**
         * Only isSelected is compared: a row with the same year and month that goes from
         * unselected to selected counts as changed and is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return months[oldItemPosition].isSelected == new[newItemPosition].isSelected
        }

    }

    inner class ViewHolder(private val binding: ItemStatementMonthBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(month: MonthPresentation, listener: (MonthPresentation) -> Unit) {
            binding.checkBox.apply {
                text = month.toString(context)
                // Swap in a no-op listener so restoring the checked state doesn't notify
                setOnCheckedChangeListener { _, _ -> }
                isChecked = month.isSelected
                setOnCheckedChangeListener { _, checked ->
                    listener.invoke(month)
                    month.isSelected = checked
                }
            }
        }
    }


}
