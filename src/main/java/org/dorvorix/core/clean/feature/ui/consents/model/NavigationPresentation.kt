/*
 * Holds a list row with a title resource id and a navigation callback.
 */
package org.dorvorix.core.clean.feature.ui.consents.model

import org.dorvorix.core.R

data class NavigationPresentation(
    val title: Int,
    val navigate: () -> Unit
) : ItemPresentation {

    override val viewType = R.id.rcv_view_type_navigation

    /**
     * The lambda compares by reference, so a row rebuilt with a new lambda instance counts as a
     * different item.
     */
    override fun isTheSameAs(item: ItemPresentation?) = this == item

    override fun areContentsTheSameWith(item: ItemPresentation) = this == item
}
