package org.dorvorix.core.clean.feature.sdk.account.data.entity

data class VirtualCardEntity(
    /**
     * virtual card id
     */
    val id: Long?,
    /**
     * Masked PAN
     */
    val maskedPan: String?,
    /**
     * status of the virtual card (e.g. blocked)
     */
    val cardStatus: String?,
    /**
     * Allow to open financial instrument (Account\Virtual card)
     */
    val canOpen: Boolean?,
    /**
     * Allow to reorder physical card
     */
    val canReorder: Boolean?,
    /**
     * Allow to unblock the card
     */
    val canUnblock: Boolean?,
    /**
     * Allow to Link Virtual card to account
     */
    val canLink: Boolean?,
    /**
     * Allow to unlink Virtual card from account
     */
    val canUnlink: Boolean?,
    /**
     * Payment Token reference id on Payment Network.
     */
    val tokenRefId: String?,

    /**
     * InControl CPN id
     */
    val inControlCpnId: Long?,

    /**
     * Virtual card network (e.g. VISA/MC)
     */
    val network: String?,
) {

    companion object {
        /**
         * Placeholder where every field is null except canLink and canUnlink. Those two are false
         * rather than unknown, so code reading EMPTY sees linking and unlinking as not allowed.
         */
        val EMPTY = VirtualCardEntity(null, null, null, null, null, null, false, false, null, null, null)
    }
}
