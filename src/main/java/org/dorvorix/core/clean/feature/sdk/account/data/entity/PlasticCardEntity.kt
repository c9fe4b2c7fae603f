/*
 * Describes a plastic card: its id, masked number, status, network and reference ids, plus
 * nullable flags for which card actions are allowed.
 */
package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class PlasticCardEntity (
        val id: Long?,
        val maskedPan: String?,
        val cardStatus: String?,
        val canOpen: Boolean?,
        val canReorder: Boolean?,
        val canUnblock: Boolean?,
        val canLink: Boolean?,
        val canUnlink: Boolean?,
        val tokenRefId: String?,
        val inControlCpnId: Long?,
        val network: String?
) {
        companion object {
                /**
                 * EMPTY leaves every field null except canLink and canUnlink, which are false
                 * rather than null; arguments are named, so their order differing from the
                 * declaration has no effect.
                 */
                val EMPTY = PlasticCardEntity(
                        id = null,
                        maskedPan = null,
                        cardStatus = null,
                        canOpen = null,
                        canReorder = null,
                        canUnblock = null,
                        canUnlink = false,
                        canLink = false,
                        tokenRefId = null,
                        inControlCpnId = null,
                        network = null
                )
        }
}
