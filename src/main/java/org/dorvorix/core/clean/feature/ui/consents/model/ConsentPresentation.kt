/*
 * Holds one consent row for a list adapter: rows match by type and are redrawn when any field
 * differs.
 */
package org.dorvorix.core.clean.feature.ui.consents.model

import org.dorvorix.core.R

data class ConsentPresentation(
    val type: String,
    val title: String,
    var consent: String,
    val note: String,
    val isMandatory: Boolean,
    var isAgreed: Boolean
) : ItemPresentation {

    override val viewType = R.id.rcv_view_type_consent

    override fun isTheSameAs(item: ItemPresentation?) =
        item is ConsentPresentation && item.type == type

    /**
     * Data-class equality compares every constructor field, including the mutable ones.
     */
    override fun areContentsTheSameWith(item: ItemPresentation) = this == item
}
