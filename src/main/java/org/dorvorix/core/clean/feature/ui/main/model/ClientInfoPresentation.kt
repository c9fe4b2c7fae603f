/*
 * Holds a client's display name and avatar URL, neither of which may be null.
 */
package org.dorvorix.core.clean.feature.ui.main.model

data class ClientInfoPresentation(
    val name: String,
    val avatarUrl: String
)
