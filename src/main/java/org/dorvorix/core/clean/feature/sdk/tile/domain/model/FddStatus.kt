package org.dorvorix.core.clean.feature.sdk.tile.domain.model

import org.dorvorix.base.extension.empty

/**
 * Whether the client finished the full registration (FDD), with the message of the FDD tile when
 * not.
 */
data class FddStatus(
    val isFullyRegistered: Boolean,
    val message: String
) {
    companion object {
        val empty = FddStatus(false, String.empty())
    }
}
