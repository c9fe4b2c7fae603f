/*
 * Response wrapper for consent lists; the repository uses EMPTY when a body is missing.
 */
package org.dorvorix.core.clean.feature.sdk.consents.data.entity

internal data class ConsentsEntity(
    val checkboxList: List<ConsentEntity>?
) {

    companion object {

        val EMPTY = ConsentsEntity(emptyList())
    }
}
