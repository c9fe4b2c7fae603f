/*
 * Maps the legal-documents entity to domain Document values and back, keeping nullable fields out
 * of the domain side.
 */
package org.dorvorix.core.clean.feature.sdk.legal.domain.converter

import org.dorvorix.core.clean.feature.sdk.legal.data.entity.DocumentTypeEntity
import org.dorvorix.core.clean.feature.sdk.legal.data.entity.DocumentTypesListEntity
import org.dorvorix.core.clean.feature.sdk.legal.domain.model.Document

internal fun DocumentTypesListEntity.toDocuments(): List<Document> {
    // A null list gives an empty result, null type or name become empty strings, and null selected
    // becomes false.
    return documentList.orEmpty().map {
        Document(
            type = it.type.orEmpty(),
            name = it.nameForClient.orEmpty(),
            isSelected = it.selected ?: false
        )
    }
}

internal fun List<Document>.toDocumentsEntity(): DocumentTypesListEntity {
    return DocumentTypesListEntity(
        map { DocumentTypeEntity(it.type, it.name, it.isSelected) }
    )
}
