/*
 * Defines the dashboard details screen's events: a selected transaction, loaded details and a
 * resolved actions type. Only ActionTypeDefined passes its value up as the event's data, while the
 * other two pass Unit and keep their payload in their own property.
 */
package org.dorvorix.core.clean.feature.ui.dashboard.details.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.activity.home.model.TransactionPresentation
import org.dorvorix.core.clean.feature.sdk.dashboard.domain.model.ActionsType
import org.dorvorix.core.clean.feature.ui.dashboard.details.model.DetailsPresentation

sealed class DetailsEvent<T>(data: T) : Event<T>(data) {

    data class ItemSelected(val item: TransactionPresentation) : DetailsEvent<Unit>(Unit)
    data class DetailsLoaded(val details: DetailsPresentation) : DetailsEvent<Unit>(Unit)
    class ActionTypeDefined(type: ActionsType) : DetailsEvent<ActionsType>(type)
}
