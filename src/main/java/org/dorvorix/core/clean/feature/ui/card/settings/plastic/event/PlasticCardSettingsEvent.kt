/*
 * Defines the messages of the plastic card settings screen, each subclass handing its payload to
 * Event as data. Presentation models carry what to render or what the PIN and in-control steps
 * need. Account or card ids carry the target of the order, link and ePIN messages. Unit marks
 * messages whose type alone is enough. The class is internal, so only this module can create or
 * match these.
 */
package org.dorvorix.core.clean.feature.ui.card.settings.plastic.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.ChangePlasticCardPinPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.PlasticCardImagePresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.PlasticInControlPresentation
import org.dorvorix.core.clean.feature.ui.card.settings.plastic.model.PlasticSettingsPresentation

internal sealed class PlasticCardSettingsEvent<T>(data: T) : Event<T>(data) {

    class AvailableSettingsDefined(presentation: PlasticSettingsPresentation) :
        PlasticCardSettingsEvent<PlasticSettingsPresentation>(presentation)

    class CardImagesReady(presentation: PlasticCardImagePresentation) :
        PlasticCardSettingsEvent<PlasticCardImagePresentation>(presentation)

    /**
     * A class rather than an object, so every freeze message is a fresh instance.
     */
    class FreezeCard : PlasticCardSettingsEvent<Unit>(Unit)

    class UnfreezeCard : PlasticCardSettingsEvent<Unit>(Unit)

    class InControlSettings(presentation: PlasticInControlPresentation) :
        PlasticCardSettingsEvent<PlasticInControlPresentation>(presentation)

    class CancelCard : PlasticCardSettingsEvent<Unit>(Unit)

    /** Carries the account id. */
    class LinkCard(accountId: Long) : PlasticCardSettingsEvent<Long>(accountId)

    class ChangeCardPin(presentation: ChangePlasticCardPinPresentation) :
        PlasticCardSettingsEvent<ChangePlasticCardPinPresentation>(presentation)

    /** Carries the card id. */
    class ChangeCardEPin(cardId: Long) : PlasticCardSettingsEvent<Long>(cardId)

    /** Carries the account id. */
    class OrderCard(accountId: Long) : PlasticCardSettingsEvent<Long>(accountId)

    /**
     * Carries nothing: only its type says that the PAN was copied.
     */
    class CardPanCopied : PlasticCardSettingsEvent<Unit>(Unit)
}
