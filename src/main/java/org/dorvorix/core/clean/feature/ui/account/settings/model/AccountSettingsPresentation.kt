/*
 * Flags which account settings options apply; each Boolean defaults to false, so callers must
 * supply only setAsDefaultOption, a DefaultAccountPresentation.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.model

data class AccountSettingsPresentation(
    val linkCardOption: Boolean = false,
    val setAsDefaultOption: DefaultAccountPresentation,
    val renameAccountOption: Boolean = false,
    val closeAccountOption: Boolean = false,
    val accountLimitsOption: Boolean = false,
    val accountSharingOption: Boolean = false,
    val accountSecurityOption: Boolean = false
)
