/*
 * Returns the legal document list from LegalDocsRepository and takes no input.
 */
package org.dorvorix.core.clean.feature.sdk.legal.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.legal.data.LegalDocsRepository
import org.dorvorix.core.clean.feature.sdk.legal.domain.model.Document
import org.dorvorix.either.Either

class GetLegalDocuments internal constructor(
    private val repository: LegalDocsRepository
) : UseCase<List<Document>, UseCase.None>() {

    /**
     * Any mapping or failure handling happens in the repository, and its Either is passed through
     * as is.
     */
    override suspend fun run(params: None): Either<Failure<*>, List<Document>> = repository.getDocuments()
}
