/*
 * Copies legal documents between the domain and presentation models field by field, keeping type,
 * name and isSelected, so the two lists map onto each other in order.
 */
package org.dorvorix.core.clean.feature.ui.legal.converter

import org.dorvorix.core.clean.feature.sdk.legal.domain.model.Document
import org.dorvorix.core.clean.feature.ui.legal.model.DocumentPresentation

internal fun List<Document>.toPresentations(): List<DocumentPresentation> =
    map { DocumentPresentation(it.type, it.name, it.isSelected) }

/**
 * A null list gives no documents.
 */
internal fun List<DocumentPresentation>?.toDocuments(): List<Document> =
    orEmpty().map { Document(it.type, it.name, it.isSelected) }
