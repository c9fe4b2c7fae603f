/*
 * Holds a list of document type entities, with a shared EMPTY instance that has no documents.
 */
package org.dorvorix.core.clean.feature.sdk.legal.data.entity

class DocumentTypesListEntity(
    val documentList: List<DocumentTypeEntity>
) {
    companion object {
        val EMPTY = DocumentTypesListEntity(
            documentList = emptyList()
        )
    }
}
