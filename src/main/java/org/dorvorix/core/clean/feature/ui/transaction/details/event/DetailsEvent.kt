package org.dorvorix.core.clean.feature.ui.transaction.details.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.sdk.transaction.domain.model.ActionsType

sealed class DetailsEvent<T>(data: T) : Event<T>(data) {

    /**
     * The action buttons the details allow, carried as the event data.
     */
    class ActionTypeDefined(type: ActionsType) : DetailsEvent<ActionsType>(type)
}
