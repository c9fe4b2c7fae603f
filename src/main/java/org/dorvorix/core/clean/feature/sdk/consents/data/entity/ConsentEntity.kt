/*
 * One consent as read from the server; every field is nullable, and EMPTY holds nulls throughout.
 */
package org.dorvorix.core.clean.feature.sdk.consents.data.entity

internal data class ConsentEntity(
    val typeId: String?,
    val selected: Boolean?,
    val mandatory: Boolean?,
    val name: String?,
    val description: String?,
    val note: String?
) {

    companion object {
        val EMPTY = ConsentEntity(null, null, null, null, null, null)
    }
}
