/*
 * Gives every property delegated to it the same process-wide MutableStateFlow of saved cards,
 * starting as an empty list.
 */
package org.dorvorix.core.clean.feature.ui.payment.card.model

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import org.dorvorix.core.clean.feature.sdk.payment.card.domain.model.Card

// One flow shared by every owner of the delegate.
internal object SavedCardsDelegate :
    ReadOnlyProperty<Any, MutableStateFlow<List<Card.Saved>>> {

    private val savedCards: MutableStateFlow<List<Card.Saved>> = MutableStateFlow(emptyList())

    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): MutableStateFlow<List<Card.Saved>> {
        // thisRef and property are ignored, so every owner gets this same instance.
        return savedCards
    }
}
