/*
 * Two flags for the set-as-default option, both false unless supplied.
 */
package org.dorvorix.core.clean.feature.ui.account.settings.model

data class DefaultAccountPresentation(
    val isVisible: Boolean = false,
    val isDefault: Boolean = false
)
