/*
 * Holds one legal document option; isSingle is false only for the type "All" and is fixed at
 * construction.
 */
package org.dorvorix.core.clean.feature.sdk.legal.domain.model

data class Document internal constructor(
    val type: String,
    val name: String,
    val isSelected: Boolean
) {
    val isSingle: Boolean = type != DOCUMENT_TYPE_ALL

    companion object {
        const val DOCUMENT_TYPE_ALL = "All"
    }
}
