/*
 * Reads and sends legal documents. The network implementation loads document types from
 * LegalDocsApi and converts them to Document models. It also converts a Document list to an entity
 * and sends it. Both calls go through the Repository base's request helper and return an Either.
 */
package org.dorvorix.core.clean.feature.sdk.legal.data

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.base.domain.repository.Repository
import org.dorvorix.base.domain.repository.request
import org.dorvorix.core.clean.feature.sdk.legal.data.entity.DocumentTypesListEntity
import org.dorvorix.core.clean.feature.sdk.legal.domain.converter.toDocuments
import org.dorvorix.core.clean.feature.sdk.legal.domain.converter.toDocumentsEntity
import org.dorvorix.core.clean.feature.sdk.legal.domain.model.Document
import org.dorvorix.either.Either

interface LegalDocsRepository {
    fun getDocuments(): Either<Failure<*>, List<Document>>

    fun requestDocuments(documents: List<Document>): Either<Failure<*>, UseCase.None>

    class Network(
        private val legalDocsApi: LegalDocsApi,
    ) : Repository(), LegalDocsRepository {
        // The API call and DocumentTypesListEntity.EMPTY are passed to request, and the lambda
        // maps the entity to domain documents.
        override fun getDocuments(): Either<Failure<*>, List<Document>> = request(
            legalDocsApi.getDocumentTypes(),
            DocumentTypesListEntity.EMPTY,
        ) { it.toDocuments() }

        // No mapping lambda is given here, and the result type is UseCase.None.
        override fun requestDocuments(documents: List<Document>): Either<Failure<*>, UseCase.None> =
            request(legalDocsApi.sendDocuments(documents.toDocumentsEntity()))
    }
}
