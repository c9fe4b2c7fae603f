package org.dorvorix.core.clean.feature.ui.card.settings.thirdparty.event

import org.dorvorix.base.domain.event.Event

sealed class ThirdPartyCardSettingsEvent<T>(data: T) : Event<T>(data) {

    /** Carries the card's name. */
    class RenderCardName(name: String) : ThirdPartyCardSettingsEvent<String>(name)

    /** Carries the card's new name. */
    class RenameCard(name: String) : ThirdPartyCardSettingsEvent<String>(name)

    object UnlinkCard : ThirdPartyCardSettingsEvent<Unit>(Unit)
}
