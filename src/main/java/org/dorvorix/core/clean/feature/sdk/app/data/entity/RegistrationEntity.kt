/*
 * Two nullable registration flags for whether a card is used and whether it is required.
 */
package org.dorvorix.core.clean.feature.sdk.app.data.entity

data class RegistrationEntity(
    val isUsingCard: Boolean?,
    val isUsingCardRequired: Boolean?,
)
