package org.dorvorix.core.clean.feature.ui.consents.model

/**
 * A row of the consents list: a consent or a link to another screen.
 */
interface ItemPresentation {
    val viewType: Int

    fun isTheSameAs(item: ItemPresentation?): Boolean

    fun areContentsTheSameWith(item: ItemPresentation): Boolean
}
