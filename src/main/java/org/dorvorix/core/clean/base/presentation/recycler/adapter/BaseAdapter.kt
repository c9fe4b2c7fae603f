/*
 * Abstract RecyclerView adapter that holds a list of items, an enabled flag and a click listener,
 * and passes all three to the ViewHolder's bind for each position.
 */
package org.dorvorix.core.clean.base.presentation.recycler.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

@Deprecated(message = "Bad design")
abstract class BaseAdapter<Presentation: Any>(
) : RecyclerView.Adapter<BaseAdapter.ViewHolder<Presentation>>() {

    /**
     * Any assignment, even of the current value, triggers a full rebind so every holder gets the
     * new state.
     */
    var isEnabled: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Only assigning a new list triggers notifyDataSetChanged, not changes made inside the
     * existing list.
     */
    var items: List<Presentation> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    var clickListener: (item: Presentation) -> Unit = {}

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder<Presentation>, position: Int) {
        holder.bind(items[position], isEnabled, clickListener)
    }

    fun getItem(position: Int) = items[position]

    fun enable() {
        isEnabled = true
    }

    fun disable() {
        isEnabled = false
    }

    abstract class ViewHolder<Presentation: Any>(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(presentation: Presentation, isEnabled: Boolean, clickListener: (item: Presentation) -> Unit)
    }
}
