@file:JvmName("AccountSettingsPresentationKt")

package org.dorvorix.core.clean.feature.ui.account.settings.model

import org.dorvorix.core.clean.base.extension.appConfig
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard

/**
 * Options of the account tab. Only the owner renames, closes, shares or makes an account default,
 * and the main account cannot be closed. A card with an InControl id shows InControl security and
 * hides the account limits, as the card tabs do.
 */
internal fun defineAccountSettingsPresentation(account: Account, paymentCards: List<PaymentCard>): AccountSettingsPresentation {
    val hasInControl = paymentCards.any { it.inControlCpnId > 0 }
    return AccountSettingsPresentation(
        linkCardOption = appConfig.cardLinking and paymentCards.any { it.canLink },
        setAsDefaultOption = DefaultAccountPresentation(isVisible = account.isOwn, isDefault = account.isDefault),
        renameAccountOption = account.isOwn,
        closeAccountOption = account.isOwn and !account.isMain,
        accountLimitsOption = (account.id > 0) and !hasInControl,
        accountSharingOption = account.isOwn and !account.isSupervised,
        accountSecurityOption = hasInControl
    )
}
