/*
 * Events of the account settings tab, each an Event holding its payload. The rename and close
 * events carry Unit and say only that the action was requested.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.event

import org.dorvorix.base.domain.event.Event
import org.dorvorix.core.clean.feature.ui.account.settings.model.AccountInControlPresentation
import org.dorvorix.core.clean.feature.ui.account.settings.model.AccountSettingsPresentation
import org.dorvorix.core.clean.feature.ui.account.settings.model.DefaultAccountPresentation

sealed class AccountSettingsEvent<T>(data: T) : Event<T>(data) {

    /**
     * Which account options the account tab shows.
     */
    class RenderAvailableSettings(settings: AccountSettingsPresentation) :
        AccountSettingsEvent<AccountSettingsPresentation>(settings)

    /**
     * Reports that the account became the default, with its DefaultAccountPresentation as data.
     */
    class AccountSetAsDefault(presentation: DefaultAccountPresentation) :
        AccountSettingsEvent<DefaultAccountPresentation>(presentation)

    /**
     * Opens the InControl security settings of the account's card.
     */
    class InControlSettings(details: AccountInControlPresentation) :
        AccountSettingsEvent<AccountInControlPresentation>(details)

    /**
     * Carries no data; each rename request is a new instance.
     */
    class RenameAccountEvent : AccountSettingsEvent<Unit>(Unit)

    /**
     * Like the rename event: Unit data, one new instance per request.
     */
    class CloseAccountEvent : AccountSettingsEvent<Unit>(Unit)
}
