package org.dorvorix.core.clean.feature.sdk.legal.domain.interactor

import org.dorvorix.base.domain.failure.Failure
import org.dorvorix.base.domain.interactor.UseCase
import org.dorvorix.core.clean.feature.sdk.legal.domain.model.Document
import org.dorvorix.either.Either
import org.dorvorix.either.success

/**
 * Flips the selection of one document type. Flipping "All" sets every document to its new state;
 * flipping a single document leaves "All" selected only while every single document is.
 */
class SelectDocument : UseCase<List<Document>, SelectDocument.Params>() {

    data class Params(
        val documents: List<Document>,
        val type: String,
        val isSelected: Boolean
    )

    override suspend fun run(params: Params): Either<Failure<*>, List<Document>> {
        val select = !params.isSelected
        val isAll = params.type == Document.DOCUMENT_TYPE_ALL
        val singles = params.documents.map {
            when {
                isAll -> it.copy(isSelected = select)
                it.type == params.type -> it.copy(isSelected = select)
                else -> it
            }
        }
        val allSelected = singles.filter { it.isSingle }.all { it.isSelected }
        return singles.map { if (it.isSingle) it else it.copy(isSelected = allSelected) }.success()
    }

    suspend operator fun invoke(documents: List<Document>, type: String, isSelected: Boolean) =
        invoke(Params(documents, type, isSelected))
}
