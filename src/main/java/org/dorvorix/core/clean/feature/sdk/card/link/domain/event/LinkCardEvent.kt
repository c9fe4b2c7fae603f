package org.dorvorix.core.clean.feature.sdk.card.link.domain.event

import org.dorvorix.base.domain.event.Event

/**
 * Steps of linking a card: token checked, then activate, select or create an account, then
 * linked.
 */
sealed class LinkCardEvent : Event<Unit>(Unit) {

    object StepPassed : LinkCardEvent()

    object ActivateCard : LinkCardEvent()

    object SelectAccount : LinkCardEvent()

    object CreateAccount : LinkCardEvent()

    object LinkSuccess : LinkCardEvent()
}
