/*
 * Defines the messages of the virtual card settings screen, each subclass passing its payload to
 * Event as data. Presentation models carry what to render or what the PIN and in-control steps
 * need. Ids carry the account for creating or replacing a card and the card for the ePIN change.
 * Unit marks messages whose type alone is enough.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.virtual.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.ChangeVirtualCardPinPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.VirtualCardImagePresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.VirtualInControlPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.virtual.model.VirtualSettingsPresentation

sealed class VirtualCardSettingsEvent<T>(data: T) : Event<T>(data) {

    class RenderAvailableSettings(presentation: VirtualSettingsPresentation) :
        VirtualCardSettingsEvent<VirtualSettingsPresentation>(presentation)

    class RenderCardImages(presentation: VirtualCardImagePresentation) :
        VirtualCardSettingsEvent<VirtualCardImagePresentation>(presentation)

    /** Carries the account id. */
    class CreateCard(accountId: Long) : VirtualCardSettingsEvent<Long>(accountId)

    /** Carries the account id. */
    class ReplaceCard(accountId: Long) : VirtualCardSettingsEvent<Long>(accountId)

    /**
     * Every emission builds a new instance, since the class is not an object.
     */
    class FreezeCard : VirtualCardSettingsEvent<Unit>(Unit)

    class UnfreezeCard : VirtualCardSettingsEvent<Unit>(Unit)

    class ChangeCardPin(presentation: ChangeVirtualCardPinPresentation) :
        VirtualCardSettingsEvent<ChangeVirtualCardPinPresentation>(presentation)

    /** Carries the card id. */
    class ChangeCardEPin(cardId: Long) : VirtualCardSettingsEvent<Long>(cardId)

    class InControlSettings(presentation: VirtualInControlPresentation) :
        VirtualCardSettingsEvent<VirtualInControlPresentation>(presentation)

    class CancelCard : VirtualCardSettingsEvent<Unit>(Unit)

    class CardPanCopied : VirtualCardSettingsEvent<Unit>(Unit)
}
